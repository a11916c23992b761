/*
 * Drives a three-slot Bluetooth RFCOMM card reader and reads a card's personal fields and photo by
 * relaying frames between the reader and a TCP server. open() starts ConnectThread and blocks on
 * the shared token monitor until ConnectedThread sets the open flag or connectionFailed clears it;
 * close() and connectionLost tear both threads down. Every reader command goes through
 * send_cmd_to_reader, which writes a frame and waits up to 1500 ms for ConnectedThread to store
 * the reply in readerBuf. A background thread polls slot 2 every two seconds, and the
 * startSlot*Monitor flags pause that polling during reads and resets.
 */
package com.zalvilia.readersdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Base64;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONStringer;

/**
 * Frames in both directions share one layout: 0x55 0xAA, a little-endian length equal to payload
 * plus 3, a command byte at index 4, a status byte at 5 (zero means success), a slot or data byte
 * at 6, then the payload and a final XOR byte. A frame's total size is the length field plus 5, so
 * a reply carries resp.length - 7 data bytes starting at index 6, with the last byte left out.
 */
public class BluetoothReader {
	
	/**
	 * Slot states passed to OnSlotStateListener; getSlotState yields only CARD_UNKNOWN,
	 * CARD_ABSENT or CARD_SWALLOWED, and cardPower reports CARD_SPECIFIC after a successful reset.
	 */
	public  static final int CARD_UNKNOWN = 0;
	
	public  static final int CARD_ABSENT = 1;
	
	public  static final int CARD_PRESENT = 2;
	
	public  static final int CARD_SWALLOWED = 3;

	public  static final int CARD_POWERED = 4;
	
	public  static final int CARD_NEGOTIABLE = 5;
	
	public  static final int CARD_SPECIFIC = 6;
	
	/**
	 * Action codes for cardPower: both reset codes send command byte 0xF1 and pause slot polling,
	 * while CARD_POWER_DOWN sends 0xF2; the power-down value 1 sits between the two reset values.
	 */
	public  static final int CARD_COLD_RESET = 0;

	public  static final int CARD_WARM_RESET = 2;	
	
	public  static final int CARD_POWER_DOWN = 1;	
	
	/**
	 * Reader states sent to OnReaderStateListener: open reports CONNECTING, and UNKNOWN on a
	 * rejected request; ConnectedThread reports CONNECTED once it starts reading; close and
	 * connectionLost report DISCONNECT, and connectionFailed reports UNKNOWN.
	 */
	public  static final int READER_STATE_UNKNOWN    = 0;
	
	public  static final int READER_STATE_DISCONNECT = 1;
	
	public  static final int READER_STATE_CONNECTING = 2;
	
	public  static final int READER_STATE_CONNECTED  = 3;
	
	/**
	 * Process ids for OnCardProcessListener; readCard and readCard_cmcc report only
	 * PROCESS_ID_NETWORK, with the state counting up from 0 at entry to 6 once a complete card
	 * frame has passed its checks, so the last state seen tells how far a failed read got.
	 */
	public  static final int PROCESS_ID_START = 0;
	public  static final int PROCESS_ID_READ = 1;
	public  static final int PROCESS_ID_NETWORK = 2;
	public  static final int PROCESS_ID_AUTH = 3;
	public  static final int PROCESS_ID_INFO = 4;
	public  static final int PROCESS_ID_INFO2 = 5;
	public  static final int PROCESS_ID_COMPLETE = 6;	
	
    static { System.loadLibrary("cmccreader"); }
	
    
	/**
	 * Invoked on whichever thread changes the state, including the thread that called open,
	 * ConnectThread and ConnectedThread, so an implementation cannot assume the main thread.
	 */
	public interface OnReaderStateListener{
		public void onReaderStateChange(String readerName, int state);
	}
	
	/**
	 * Called synchronously on the thread running readCert, between the steps of the relay.
	 */
	public interface OnCardProcessListener{
		public void onProcessStateChange(int process_id, int state);
	}
	/**
	 * Delivered from the polling thread started by setOnSlotStateListener, and from cardPower on
	 * its caller's thread.
	 */
	public interface OnSlotStateListener{
		public void onCardStateChange(int slot_no, int state);
	}
	
	/**
	 * Receives the data bytes of frames the reader sends with command byte 0x99, on the
	 * ConnectedThread.
	 */
	public interface OnScanProcessListener{
		public void onScanStateChange(byte[] scanResult);
	}


	/**
	 * Shared monitor for the session: open() and send_cmd_to_reader wait on it, ConnectedThread
	 * and the failure handlers notify on it, and its open flag is the session flag that ends both
	 * the reading loop and the slot-polling thread.
	 */
	private class Token{		
		private boolean is_open;
		private boolean is_receive_ok;
		
		public Token(){	
			setOpenFlag(false);
			setReceiveFlag(false);
		}
		
		public void setOpenFlag(boolean is_open){
			this.is_open = is_open;
		}
		
		public boolean getOpenFlag(){
			return is_open;
		}
		public void setReceiveFlag(boolean is_receive_ok){
			this.is_receive_ok = is_receive_ok;
		}
		
		public boolean getReceiveFlag(){
			return is_receive_ok;
		}
	}

      
    private Token token = null;

    private static final String SDK_VERSION = "";

    private BluetoothAdapter mAdapter;
    
    /**
     * Command bytes at index 4 of a reply: 0xF2 marks the final frame that carries card data, 0xA4
     * marks a frame that is relayed for another round.
     */
    private static final int CMD_RF_ID_RESPONSE = 0xF2;
    private static final int CMD_RF_INT_AUTH = 0xA4;
    
    // Debug flag.
    private static final boolean D                = true;    
    private static final String  TAG              = "readersdk";
    private char isReceiveOK = '\0';
    /**
     * Latest frame read by ConnectedThread; send_cmd_to_reader clears it before writing and reads
     * it after its wait, so a null after the wait means no frame arrived in time.
     */
    private byte[] readerBuf;
    
    // Variable about state.
    private int mState;    
    
    /**
     * Native routines from the library loaded above; readCard_cmcc uses read_cmcc0 for its first
     * frame and read_cmcc2 and read_cmcc3 to turn a server reply into the next frame, each
     * receiving this reader.
     */
    public static native byte[] read_cmcc0(BluetoothReader obj);
    public static native byte[] read_cmcc1(BluetoothReader obj);
    public static native byte[] read_cmcc2(BluetoothReader obj, byte[] data);
    public static native byte[] read_cmcc3(BluetoothReader obj, byte[] data);
    public static native int setKey(byte[] key);
    
    
    private static final UUID CUSTOM_UUID = UUID.fromString("");
    // Member object for the bluetooth services.
    private ConnectThread         mConnectThread = null; 
    private ConnectedThread       mConnectedThread = null;
    private OnReaderStateListener readerStatelistener;
    private OnCardProcessListener cardProcesslistener;
    private OnSlotStateListener slotStatelistener;
    private OnScanProcessListener scanProcesslistener;
    private DataInputStream bleInStream;
    private DataOutputStream bleOutStream;
    /**
     * Last reported state per slot, compared by the polling thread to decide whether to fire
     * onCardStateChange; being static, it is shared by every BluetoothReader instance.
     */
    private static final int[] slot_currState = {CARD_UNKNOWN,CARD_UNKNOWN,CARD_UNKNOWN};
    /**
     * Polling gates: readCert and the reset actions of cardPower clear all three so the polling
     * thread sends no slot queries in between; only startSlot2Monitor selects a slot to poll, the
     * other two count only toward the all-cleared check.
     */
    private boolean startSlot0Monitor = false;
    private boolean startSlot1Monitor = false;
    private boolean startSlot2Monitor = false;
    
    /**
     * Answer-to-reset bytes from the last successful reset of slot 0 or 1, kept for getAtr; slot 2
     * has no store.
     */
    private byte[] slot0Atr;
    private byte[] slot1Atr;
    
    /**
     * Takes the default Bluetooth adapter, which is null on a device without Bluetooth; open then
     * returns false.
     */
    public BluetoothReader(){
    	token = new Token();
        mAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    public void setOnCardProcessListener(OnCardProcessListener listener){
    	this.cardProcesslistener = listener;
    }

	public void setOnReaderStateListener(OnReaderStateListener readelistener) {
    	this.readerStatelistener = readelistener;
    }
	public void setOnScanStateListener(OnScanProcessListener listener) {
    	this.scanProcesslistener = listener;
    }
	/**
	 * Besides storing the listener, re-enables polling and starts a new polling thread on every
	 * call; that thread exits at once unless the reader is already open, so this is set after open
	 * succeeds.
	 */
	public void setOnSlotStateListener(OnSlotStateListener listener) {
		this.slotStatelistener = listener;
		startSlot0Monitor = true;
		startSlot1Monitor = true;
		startSlot2Monitor = true;
		checkSlotStateThread();
	}
	
	/**
	 * Forwards with the current ble_name, which is empty after close or connectionLost.
	 */
	public void onReaderStateChange(int state){
		if(readerStatelistener != null)
			readerStatelistener.onReaderStateChange(ble_name,state);
	}

	public void onCardStateChange(int slot_no, int state){
		if(slotStatelistener != null)
			slotStatelistener.onCardStateChange(slot_no,state);
	}

	public void onProcessStateChange(int process_id,int state){
		if(cardProcesslistener != null)
			cardProcesslistener.onProcessStateChange(process_id,state);
	}
	public void onScanStateChange(byte[] info){
		if(scanProcesslistener != null)
			scanProcesslistener.onScanStateChange(info);
	}
	
	/**
	 * Resets every recorded slot state to CARD_UNKNOWN so the first poll of slot 2 always reports
	 * a change, then polls on a new thread every 2000 ms until the open flag is cleared.
	 */
	private void checkSlotStateThread() {  
			slot_currState[0] = CARD_UNKNOWN;
			slot_currState[1] = CARD_UNKNOWN;
			slot_currState[2] = CARD_UNKNOWN;
			Thread slotThread=new Thread() {
	            public void run() {
	                while (token.getOpenFlag()) {
	                	try {
			                Thread.sleep(2000, 0);
	                	} catch (InterruptedException e) {
			                e.printStackTrace();
	                	}
	                	// The flag is checked again after the sleep and after the query because
	                	// close can run during either.
	                	if(!token.getOpenFlag()) break;
	                	// All gates cleared means a read or reset is in progress: skip the query
	                	// but keep looping.
	                	if(!startSlot0Monitor&&!startSlot1Monitor&&!startSlot2Monitor) continue;
	                	if (!token.getOpenFlag()) break;
	                	if(startSlot2Monitor) {
			                // Goes through the synchronized send_cmd_to_reader, so the poll waits
			                // behind any command already in flight.
			                int state = getSlotState(2);
			                if(state!= slot_currState[2]){
			                	slot_currState[2] = state;
			                	onCardStateChange(2,state);
			                }
	                	}
	                	if (!token.getOpenFlag()) break;
	                }
	                Log.i(TAG, "slot thread exit");
	            }
		    };
	        slotThread.start();
	    }
	
    /**
     * Returns true only when the connection completed; the caller blocks in token.wait() with no
     * timeout until ConnectedThread's constructor or connectionFailed notifies. Because open is
     * synchronized, another open or close on this reader waits until it finishes.
     */
    public synchronized boolean open(String addr) {

    	onReaderStateChange(READER_STATE_CONNECTING); 
    	Log.e(TAG, "curren ble address: "+ble_addr);
    	if((addr==null)||(addr.matches(""))) 
			return false;
        if(!ble_addr.matches(""))
        	return false;
        if (addr.matches(ble_addr)){
         	onReaderStateChange(READER_STATE_UNKNOWN);
         	return false;
        }
        if(!addr.matches("")){
        	Log.e(TAG, "address "+addr+" is wrong"+", length = "+addr.length());
         	onReaderStateChange(READER_STATE_UNKNOWN);
         	return false;
        }
        if(mAdapter == null) {
         	onReaderStateChange(READER_STATE_UNKNOWN); 	
        	return false;
        }		
        
        if(mAdapter.getRemoteDevice(addr) == null) {
        	Log.e(TAG, "adapter is not exist");		
     	   onReaderStateChange(READER_STATE_UNKNOWN); 
        	return false;
        }	
        BluetoothDevice device = mAdapter.getRemoteDevice(addr);

        if(device == null) {
        	Log.e(TAG, "device is not exist");		
     	   onReaderStateChange(READER_STATE_UNKNOWN); 
        	return false;
        }
        
        // A device with no name is treated as not found; the name is kept for listener callbacks
        // and getReaderName.
        if ((device.getName()!=null)&&(!device.getName().isEmpty())){   	   
          	ble_name = new String(device.getName());
        }        
        else{
        	Log.e(TAG, "Not found reader");
            onReaderStateChange(READER_STATE_UNKNOWN);
            return false;
        }        
        Log.i(TAG,"found device:"+device.getName());
        
        onReaderStateChange(READER_STATE_CONNECTING);
        // An ongoing discovery scan slows RFCOMM connects, so it is cancelled first.
        mAdapter.cancelDiscovery();
        synchronized(token) { // connect thread notifies under token: hold it until wait, so no notify is lost
        synchronized(device) {
        	connect(device);
        }
 	       try {
		       token.wait();
	        } catch (InterruptedException e) {
		       e.printStackTrace();
	        }
        }        
        // The address is stored only on success, so a failed open leaves ble_addr as it was.
        if (token.getOpenFlag()) {
        	ble_addr = addr;
		}       
        Log.e(TAG, "connect Ble Success: " + token.getOpenFlag());
        return token.getOpenFlag();
    }
    
    public boolean isOpened() {
    	return token.getOpenFlag();
    }
    
    /**
     * Does nothing unless open. Clearing the flag first ends ConnectedThread's loop and the
     * polling thread; closing the socket makes ConnectedThread's pending read fail, which runs
     * connectionLost and can report DISCONNECT a second time.
     */
    public synchronized void close() {
    	Log.e(TAG, "bluetooth close start");
    	if (!token.getOpenFlag())
    		return;
    	token.setOpenFlag(false);
        if (mConnectThread != null) {
        	mConnectThread.cancel();
        	mConnectThread = null;      
        }
       
        if (mConnectedThread != null) {
            mConnectedThread.cancel(); 
            mConnectedThread = null;
        }  
        ble_addr = "";
        ble_name = "";
        onReaderStateChange(READER_STATE_DISCONNECT); 
        
	token.setOpenFlag(false);
        Log.e(TAG, "bluetooth close end");
    }

    /**
     * Server endpoint for the relay in readCard; set by setServerAddress and replaced by the
     * fallback when the address is shorter than six characters.
     */
    private String ipAddr = "";
    private int g_srv_port = 0;
    /**
     * Address and name of the open reader; both are reset by close and connectionLost.
     */
    private String ble_addr = "";
    private String ble_name = "";    
    
    /**
     * Stores the address and port that the next readCard connects to, keeping only the first two
     * arguments; no connection is made here.
     */
    public void setServerAddress(String ip, int port, String ipv6, int ipv6port)
    {    	 
    	ipAddr = ip;
    	g_srv_port = port;
    }

    /**
     * Runs one complete read: asks the reader to start, opens a TCP connection to the server, then
     * passes each reader reply to the server and each server reply back to the reader, checking
     * length and status at every hop. Any failed hop closes the connection through process_err and
     * returns false; on success the 256-byte text block and the photo are decoded into the
     * caller's buffers.
     */
    private boolean readCard(byte[] photo, byte[] partyName, byte[] gender,
    		byte[] nation, byte[] bornDay,
    		byte[] CertAddress, byte[] CertNumber,
    		byte[] CertOrg, byte[] f1,
    		byte[] ExpDate ) throws UnsupportedEncodingException{
    	
    	onProcessStateChange(PROCESS_ID_NETWORK, 0);
		if (!token.getOpenFlag())
			return false;
		onProcessStateChange(PROCESS_ID_NETWORK, 1);
		byte[] msg = null;
		// Up to five openid attempts; the loop keeps the last reply, which the checks below reject
		// if it is still short or unsuccessful.
		for (int i = 0; i < 5; i++) {
			msg = openid();	
			if((msg != null)&&(msg.length > 7)&&(msg[5] == 0))
				break;
		}
        if ((msg == null) || (msg.length < 7)) {
			return false;
		}
		
        if (msg[5] != 0) {
			return false;
		}
        
        
		onProcessStateChange(PROCESS_ID_NETWORK, 2);
		// create connect
		if (ipAddr.length() < 6) {
			ipAddr = "";
			g_srv_port = 18889;
		}
		Socket sk_tmp = null;
		sk_tmp = createSocket(ipAddr, g_srv_port);
		if (sk_tmp == null) {
			return false;
		}
		
		DataInputStream dis_tmp = null;
		DataOutputStream dos_tmp = null;
		try {
			dis_tmp = new DataInputStream(sk_tmp.getInputStream());
			dos_tmp = new DataOutputStream(sk_tmp.getOutputStream());
		} catch (IOException e) {
			Log.e(TAG, "temp sockets io stream not created", e);
			try {
				sk_tmp.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}
   		

		// First hop: the reader's openid reply goes to the server, whose reply is then relayed to
		// the reader by authid.
		byte[] resp = send_to_sam(dos_tmp,dis_tmp,msg);	
		if ((resp == null) || (resp.length < 7)) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		if (resp[5] != 0) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		onProcessStateChange(PROCESS_ID_NETWORK, 3);
		//request authid
		
		msg = authid(resp);	
		if ((msg == null) || (msg.length < 7)) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if (msg[5] != 0) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
	
		resp = send_to_sam(dos_tmp,dis_tmp,msg);
		
		if ((resp == null) || (resp.length < 7)) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if (resp[5] != 0) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		onProcessStateChange(PROCESS_ID_NETWORK, 4);
		//request readinfo	

		msg = readinfo(resp);
		if ((msg == null) || (msg.length < 7)) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if (msg[5] != 0) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
	
		resp = send_to_sam(dos_tmp,dis_tmp,msg);	
		if ((resp == null) || (resp.length < 7)) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if (resp[5] != 0) {		
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		onProcessStateChange(PROCESS_ID_NETWORK, 5);
		//request readinfo2	
		for(int kk =0; kk<5;kk++)
		if ((resp[4] == (byte)CMD_RF_INT_AUTH)&&(resp[5] == 0)) {
			msg = authid(resp);
			if ((msg == null) || (msg.length < 7)) {		
				process_err(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			if (msg[5] != 0) {		
				process_err(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			resp = send_to_sam(dos_tmp,dis_tmp,msg);
			if ((resp == null) || (resp.length < 7)) {		
				process_err(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			if (resp[5] != 0) {		
				process_err(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			if ((resp[4] == (byte)CMD_RF_ID_RESPONSE)&&(resp[5] == 0)) 
		     	break;
		}
		
		// The photo length is the little-endian word at 266 and 267; the frame must hold the
		// 268-byte header and text block plus that many photo bytes, and the photo must fit the
		// caller's buffer. For example 0x00 0x04 gives 1024, so resp needs at least 1292 bytes and
		// photo at least 1024.
		if ((resp.length < 268)
				|| ((0xFF&resp[266])+((0xFF&resp[267])<<8) > resp.length - 268)
				|| ((0xFF&resp[266])+((0xFF&resp[267])<<8) > photo.length)) {
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if ((resp[4] != (byte) CMD_RF_ID_RESPONSE)||(resp[5] != 0)) {
			process_err(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}		
		onProcessStateChange(PROCESS_ID_NETWORK, 6);
		
		//re-decode
		byte[] cardinfo = new byte[256];
		// The text block is bytes 9 to 264 of the frame, with fields at fixed offsets in UTF-16LE:
		// partyName 0, gender 30, nation 32, bornDay 36, CertAddress 52, CertNumber 122, CertOrg
		// 158, f1 188, ExpDate 204.
		System.arraycopy(resp, 9, cardinfo, 0, 256);
		//photo
		System.arraycopy(resp, 268, photo, 0, (0xFF&resp[266])+((0xFF&resp[267])<<8));
		//partyName
		byte[] partyName_36 = new byte[32];
		// Prepending FF FE marks the following 30 bytes as little-endian UTF-16 for readCert's
		// decode; the result is exactly the 32 bytes readCert allocates.
		partyName_36[0] = (byte)0xFF;
		partyName_36[1] = (byte)0xFE;
		System.arraycopy(cardinfo, 0, partyName_36, 2, 30);
		System.arraycopy(partyName_36, 0, partyName, 0, 32);
		//gender
		byte[] gender_4 = new byte[2];
		byte[] gender_4_unicode = null;
		System.arraycopy(cardinfo, 30, gender_4, 0, 2);
		// Only the low byte of the first UTF-16 character is tested, against the ASCII digits '1'
		// and '2'; any other value takes the last branch.
		if (gender_4[0] == '1')
		{
			gender_4_unicode = "".getBytes("Unicode");
		}
		else if (gender_4[0] == '2')
		{
			gender_4_unicode = "".getBytes("Unicode");
		}
		else
		{
			gender_4_unicode = "".getBytes("Unicode");
		}
		System.arraycopy(gender_4_unicode, 0, gender, 0, gender_4_unicode.length);
		
		//nation
		byte[] nation_8 = new byte[4];
		byte[] nation_4 = new byte[2];
		byte[] nation_unicode = null;
		System.arraycopy(cardinfo, 32, nation_8, 0, nation_8.length);
		// Bytes 0 and 2 are the low bytes of two UTF-16LE digits, giving a two-character ASCII
		// number: 0x30 0x00 0x31 0x00 becomes "01" and then 1. Non-digit bytes make parseInt throw
		// NumberFormatException out of readCard.
		nation_4[0] = nation_8[0];
		nation_4[1] = nation_8[2];
		int nation_num = Integer.parseInt(new String(nation_4));
		String nation_str = null;
		// Codes 1 to 56 each pick a string; any other code leaves nation_str null, so the getBytes
		// below throws NullPointerException, which readCert catches.
		switch (nation_num)
        {
            case 1:
            { nation_str = "";}
            break;
            case 2:
            { nation_str = "";}
            break;
            case 3:
            { nation_str = "";}
            break;
            case 4:
            { nation_str = "";}
            break;
            case 5:
            { nation_str = "";}
            break;
            case 6:
            { nation_str = "";}
            break;
            case 7:
            { nation_str = "";}
            break;
            case 8:
            { nation_str = "";}
            break;
            case 9:
            { nation_str = "";}
            break;
            case 10:
            { nation_str = "";}
            break;
            case 11:
            { nation_str = "";}
            break;
            case 12:
            { nation_str = "";}
            break;
            case 13:
            { nation_str = "";}
            break;
            case 14:
            { nation_str = "";}
            break;
            case 15:
            { nation_str = "";}
            break;
            case 16:
            { nation_str = "";}
            break;
            case 17:
            { nation_str = "";}
            break;

            case 18:
            { nation_str = "";}
            break;

            case 19:
            { nation_str = "";}
            break;

            case 20:
            { nation_str = "";}
            break;

            case 21:
            { nation_str = "";}
            break;
            case 22:
            { nation_str = "";}
            break;
            case 23:
            { nation_str = "";}
            break;
            case 24:
            { nation_str = "";}
            break;
            case 25:
            { nation_str = "";}
            break;
            case 26:
            { nation_str = "";}
            break;

            case 27:
            { nation_str = "";}
            break;
            case 28:
            { nation_str = "";}
            break;

            case 29:
            { nation_str = "";}
            break;

            case 30:
            { nation_str = "";}
            break;

            case 31:
            { nation_str = "";}
            break;

            case 32:
            { nation_str = "";}
            break;
            case 33:
            { nation_str = "";}
            break;

            case 34:
            { nation_str = "";}
            break;
            case 35:
            { nation_str = "";}
            break;
            case 36:
            { nation_str = "";}
            break;
            case 37:
            { nation_str = "";}
            break;

            case 38:
            { nation_str = "";}
            break;
            case 39:
            { nation_str = "";}
            break;
            case 40:
            { nation_str = "";}
            break;
            case 41:
            { nation_str = "";}
            break;

            case 42:
            { nation_str = "";}
            break;
            case 43:
            { nation_str = "";}
            break;

            case 44:
            { nation_str = "";}
            break;
            case 45:
            { nation_str = "";}
            break;
            case 46:
            { nation_str = "";}
            break;
            case 47:
            { nation_str = "";}
            break;

            case 48:
            { nation_str = "";}
            break;
            case 49:
            { nation_str = "";}
            break;

            case 50:
            { nation_str = "";}
            break;

            case 51:
            { nation_str = "";}
            break;
            case 52:
            { nation_str = "";}
            break;

            case 53:
            { nation_str = "";}
            break;

            case 54:
            { nation_str = "";}
            break;

            case 55:
            { nation_str = "";}
            break;

            case 56:
            { nation_str = "";}
            break;
        }
        
		nation_unicode = nation_str.getBytes("Unicode");
		System.arraycopy(nation_unicode, 0, nation, 0, nation_unicode.length);

		//bornDay
        byte[] bornday_16 = new byte[16];
		byte[] bornday_8 = new byte[8];
		byte[] bornday_unicode = null;
		System.arraycopy(cardinfo, 36, bornday_16, 0, bornday_16.length);
		// Every second byte is the low byte of a UTF-16LE character, so 16 bytes become 8 ASCII
		// characters; re-encoding with the charset's two-byte mark gives 2 + 8 × 2 = 18 bytes, the
		// size of readCert's bornDay buffer.
		for (int m = 0; m < bornday_8.length; m++)
		{
			bornday_8[m] = bornday_16[m*2];
		}
		bornday_unicode = (new String(bornday_8)).getBytes("Unicode");
		System.arraycopy(bornday_unicode, 0, bornDay, 0, bornday_unicode.length);

		//address
		byte[] addr_72 = new byte[72];
		addr_72[0] = (byte)0xFF;
		addr_72[1] = (byte)0xFE;
		// 70 bytes after the FF FE mark fill exactly the 72 bytes readCert allocates for
		// CertAddress.
		System.arraycopy(cardinfo, 52, addr_72, 2, addr_72.length-2);
		System.arraycopy(addr_72, 0, CertAddress, 0, addr_72.length);
		//certnumber
		byte[] certNumber_36 = new byte[36];
		byte[] certNumber_18 = new byte[18];
		byte[] certNumber_unicode = null;
		System.arraycopy(cardinfo, 122, certNumber_36, 0, certNumber_36.length);
		// The same low-byte extraction turns 36 bytes into 18 characters, re-encoded to 2 + 36 =
		// 38 bytes to match readCert's CertNumber buffer.
		for (int n = 0; n < certNumber_18.length; n++)
		{
			certNumber_18[n] = certNumber_36[n*2];
		}
		certNumber_unicode = (new String(certNumber_18)).getBytes("Unicode");
		System.arraycopy(certNumber_unicode, 0, CertNumber, 0, certNumber_unicode.length);

		//certOrg
		byte[] certOrg_32 = new byte[32];
		certOrg_32[0] = (byte)0xFF;
		certOrg_32[1] = (byte)0xFE;
		// 30 bytes after the mark fill the 32-byte CertOrg buffer.
		System.arraycopy(cardinfo, 158, certOrg_32, 2, certOrg_32.length-2);
		System.arraycopy(certOrg_32, 0, CertOrg, 0, certOrg_32.length);
		//f1
		byte[] f1_16 = new byte[16];
		byte[] f1_8 = new byte[8];
		byte[] f1_unicode = null;
		System.arraycopy(cardinfo, 188, f1_16, 0, f1_16.length);
		// 16 bytes become 8 characters, re-encoded to the 18 bytes of readCert's f1 buffer.
		for (int q = 0; q < f1_8.length; q++)
		{
			f1_8[q] = f1_16[q*2];
		}
		f1_unicode = (new String(f1_8)).getBytes("Unicode");
		System.arraycopy(f1_unicode, 0, f1, 0, f1_unicode.length);

		//ExpDate
		
		byte[] ExpDate_16 = new byte[16];
		byte[] ExpDate_8 = new byte[8];
		byte[] ExpDate_unicode = null;
		System.arraycopy(cardinfo, 204, ExpDate_16, 0, ExpDate_16.length);
		// Same as bornDay: 8 characters, 18 bytes once re-encoded.
		for (int w = 0; w < ExpDate_8.length; w++)
		{
			ExpDate_8[w] = ExpDate_16[w*2];
		}
		ExpDate_unicode = (new String(ExpDate_8)).getBytes("Unicode");
		System.arraycopy(ExpDate_unicode, 0, ExpDate, 0, ExpDate_unicode.length);
		// process_err is also the teardown on success: it sends closeid to the reader and closes
		// the server streams and socket.
		process_err(dis_tmp,dos_tmp,sk_tmp);
		return true;
    }

    public void callback(String message){
		System.out.println(message);
	 }

   
    /**
     * Same relay and decoding as readCard, but the frames sent to the server come from the native
     * routines, which receive this reader and the previous server reply, instead of from reader
     * commands; the first frame is not retried, and cleanup goes through process_err_cmcc.
     */
    private boolean readCard_cmcc(byte[] photo, byte[] partyName, byte[] gender,
    		byte[] nation, byte[] bornDay,
    		byte[] CertAddress, byte[] CertNumber,
    		byte[] CertOrg, byte[] f1,
    		byte[] ExpDate ) throws UnsupportedEncodingException{
    	
    	onProcessStateChange(PROCESS_ID_NETWORK, 0);
		if (!token.getOpenFlag())
			return false;
		onProcessStateChange(PROCESS_ID_NETWORK, 1);
		byte[] msg = null;
		msg = read_cmcc0(this);	
        if ((msg == null) || (msg.length < 7)) {
			return false;
		}
		
        if (msg[5] != 0) {
			return false;
		}

		onProcessStateChange(PROCESS_ID_NETWORK, 2);
		// create connect
		if (ipAddr.length() < 6) {
			ipAddr = "";
			g_srv_port = 18889;
		}
		Socket sk_tmp = null;
		sk_tmp = createSocket(ipAddr, g_srv_port);
		if (sk_tmp == null) {
			return false;
		}
		
		DataInputStream dis_tmp = null;
		DataOutputStream dos_tmp = null;
		try {
			dis_tmp = new DataInputStream(sk_tmp.getInputStream());
			dos_tmp = new DataOutputStream(sk_tmp.getOutputStream());
		} catch (IOException e) {
			Log.e(TAG, "temp sockets io stream not created", e);
			try {
				sk_tmp.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}
   		

		byte[] resp = send_to_sam(dos_tmp,dis_tmp,msg);	
		if ((resp == null) || (resp.length < 7)) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		if (resp[5] != 0) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		Log.i(TAG, "recv from sam :" + HexDump.dumpHexString(resp, 0, resp.length) + "\n\n");
		
		onProcessStateChange(PROCESS_ID_NETWORK, 3);
		//request authid
		
		msg = read_cmcc2(this,resp);	
		if ((msg == null) || (msg.length < 7)) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		resp = send_to_sam(dos_tmp,dis_tmp,msg);
		if (resp != null)
			Log.i(TAG, "recv from sam :" + HexDump.dumpHexString(resp, 0, resp.length) + "\n\n");
		
		if ((resp == null) || (resp.length < 7)) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if (resp[5] != 0) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		onProcessStateChange(PROCESS_ID_NETWORK, 4);
		//request readinfo	

		msg = read_cmcc3(this,resp);	
		if ((msg == null) || (msg.length < 7)) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		resp = send_to_sam(dos_tmp,dis_tmp,msg);	
		Log.i(TAG, "recv from sam :" + HexDump.dumpHexString(resp, 0, resp.length) + "\n\n");
		if ((resp == null) || (resp.length < 7)) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if (resp[5] != 0) {		
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		
		onProcessStateChange(PROCESS_ID_NETWORK, 5);
		//request readinfo2	
		for(int kk =0; kk<5;kk++)
		if ((resp[4] == (byte)CMD_RF_INT_AUTH)&&(resp[5] == 0)) {
			msg = read_cmcc2(this,resp);
			if ((msg == null) || (msg.length < 7)) {		
				process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			
			if (msg[5] != 0) {		
				process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			resp = send_to_sam(dos_tmp,dis_tmp,msg);
			
			if ((resp == null) || (resp.length < 7)) {		
				process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			if (resp[5] != 0) {		
				process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
				return false;
			}
			if ((resp[4] == (byte)CMD_RF_ID_RESPONSE)&&(resp[5] == 0)) 
		     	break;
		}
		
		if ((resp.length < 268)
				|| ((0xFF&resp[266])+((0xFF&resp[267])<<8) > resp.length - 268)
				|| ((0xFF&resp[266])+((0xFF&resp[267])<<8) > photo.length)) {
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}
		if ((resp[4] != (byte) CMD_RF_ID_RESPONSE)||(resp[5] != 0)) {
			process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
			return false;
		}		
		onProcessStateChange(PROCESS_ID_NETWORK, 6);
		
		//re-decode
		byte[] cardinfo = new byte[256];
		System.arraycopy(resp, 9, cardinfo, 0, 256);
		//photo
		System.arraycopy(resp, 268, photo, 0, (0xFF&resp[266])+((0xFF&resp[267])<<8));
		//partyName
		byte[] partyName_36 = new byte[32];
		partyName_36[0] = (byte)0xFF;
		partyName_36[1] = (byte)0xFE;
		System.arraycopy(cardinfo, 0, partyName_36, 2, 30);
		System.arraycopy(partyName_36, 0, partyName, 0, 32);
		//gender
		byte[] gender_4 = new byte[2];
		byte[] gender_4_unicode = null;
		System.arraycopy(cardinfo, 30, gender_4, 0, 2);
		if (gender_4[0] == '1')
		{
			gender_4_unicode = "".getBytes("Unicode");
		}
		else if (gender_4[0] == '2')
		{
			gender_4_unicode = "".getBytes("Unicode");
		}
		else
		{
			gender_4_unicode = "".getBytes("Unicode");
		}
		System.arraycopy(gender_4_unicode, 0, gender, 0, gender_4_unicode.length);
		
		//nation
		byte[] nation_8 = new byte[4];
		byte[] nation_4 = new byte[2];
		byte[] nation_unicode = null;
		System.arraycopy(cardinfo, 32, nation_8, 0, nation_8.length);
		nation_4[0] = nation_8[0];
		nation_4[1] = nation_8[2];
		int nation_num = Integer.parseInt(new String(nation_4));
		String nation_str = null;
		switch (nation_num)
        {
            case 1:
            { nation_str = "";}
            break;
            case 2:
            { nation_str = "";}
            break;
            case 3:
            { nation_str = "";}
            break;
            case 4:
            { nation_str = "";}
            break;
            case 5:
            { nation_str = "";}
            break;
            case 6:
            { nation_str = "";}
            break;
            case 7:
            { nation_str = "";}
            break;
            case 8:
            { nation_str = "";}
            break;
            case 9:
            { nation_str = "";}
            break;
            case 10:
            { nation_str = "";}
            break;
            case 11:
            { nation_str = "";}
            break;
            case 12:
            { nation_str = "";}
            break;
            case 13:
            { nation_str = "";}
            break;
            case 14:
            { nation_str = "";}
            break;
            case 15:
            { nation_str = "";}
            break;
            case 16:
            { nation_str = "";}
            break;
            case 17:
            { nation_str = "";}
            break;

            case 18:
            { nation_str = "";}
            break;

            case 19:
            { nation_str = "";}
            break;

            case 20:
            { nation_str = "";}
            break;

            case 21:
            { nation_str = "";}
            break;
            case 22:
            { nation_str = "";}
            break;
            case 23:
            { nation_str = "";}
            break;
            case 24:
            { nation_str = "";}
            break;
            case 25:
            { nation_str = "";}
            break;
            case 26:
            { nation_str = "";}
            break;

            case 27:
            { nation_str = "";}
            break;
            case 28:
            { nation_str = "";}
            break;

            case 29:
            { nation_str = "";}
            break;

            case 30:
            { nation_str = "";}
            break;

            case 31:
            { nation_str = "";}
            break;

            case 32:
            { nation_str = "";}
            break;
            case 33:
            { nation_str = "";}
            break;

            case 34:
            { nation_str = "";}
            break;
            case 35:
            { nation_str = "";}
            break;
            case 36:
            { nation_str = "";}
            break;
            case 37:
            { nation_str = "";}
            break;

            case 38:
            { nation_str = "";}
            break;
            case 39:
            { nation_str = "";}
            break;
            case 40:
            { nation_str = "";}
            break;
            case 41:
            { nation_str = "";}
            break;

            case 42:
            { nation_str = "";}
            break;
            case 43:
            { nation_str = "";}
            break;

            case 44:
            { nation_str = "";}
            break;
            case 45:
            { nation_str = "";}
            break;
            case 46:
            { nation_str = "";}
            break;
            case 47:
            { nation_str = "";}
            break;

            case 48:
            { nation_str = "";}
            break;
            case 49:
            { nation_str = "";}
            break;

            case 50:
            { nation_str = "";}
            break;

            case 51:
            { nation_str = "";}
            break;
            case 52:
            { nation_str = "";}
            break;

            case 53:
            { nation_str = "";}
            break;

            case 54:
            { nation_str = "";}
            break;

            case 55:
            { nation_str = "";}
            break;

            case 56:
            { nation_str = "";}
            break;
        }
        
		nation_unicode = nation_str.getBytes("Unicode");
		System.arraycopy(nation_unicode, 0, nation, 0, nation_unicode.length);

		//bornDay
        byte[] bornday_16 = new byte[16];
		byte[] bornday_8 = new byte[8];
		byte[] bornday_unicode = null;
		System.arraycopy(cardinfo, 36, bornday_16, 0, bornday_16.length);
		for (int m = 0; m < bornday_8.length; m++)
		{
			bornday_8[m] = bornday_16[m*2];
		}
		bornday_unicode = (new String(bornday_8)).getBytes("Unicode");
		System.arraycopy(bornday_unicode, 0, bornDay, 0, bornday_unicode.length);

		//address
		byte[] addr_72 = new byte[72];
		addr_72[0] = (byte)0xFF;
		addr_72[1] = (byte)0xFE;
		System.arraycopy(cardinfo, 52, addr_72, 2, addr_72.length-2);
		System.arraycopy(addr_72, 0, CertAddress, 0, addr_72.length);
		//certnumber
		byte[] certNumber_36 = new byte[36];
		byte[] certNumber_18 = new byte[18];
		byte[] certNumber_unicode = null;
		System.arraycopy(cardinfo, 122, certNumber_36, 0, certNumber_36.length);
		for (int n = 0; n < certNumber_18.length; n++)
		{
			certNumber_18[n] = certNumber_36[n*2];
		}
		certNumber_unicode = (new String(certNumber_18)).getBytes("Unicode");
		System.arraycopy(certNumber_unicode, 0, CertNumber, 0, certNumber_unicode.length);

		//certOrg
		byte[] certOrg_32 = new byte[32];
		certOrg_32[0] = (byte)0xFF;
		certOrg_32[1] = (byte)0xFE;
		System.arraycopy(cardinfo, 158, certOrg_32, 2, certOrg_32.length-2);
		System.arraycopy(certOrg_32, 0, CertOrg, 0, certOrg_32.length);
		//f1
		byte[] f1_16 = new byte[16];
		byte[] f1_8 = new byte[8];
		byte[] f1_unicode = null;
		System.arraycopy(cardinfo, 188, f1_16, 0, f1_16.length);
		for (int q = 0; q < f1_8.length; q++)
		{
			f1_8[q] = f1_16[q*2];
		}
		f1_unicode = (new String(f1_8)).getBytes("Unicode");
		System.arraycopy(f1_unicode, 0, f1, 0, f1_unicode.length);

		//ExpDate
		
		byte[] ExpDate_16 = new byte[16];
		byte[] ExpDate_8 = new byte[8];
		byte[] ExpDate_unicode = null;
		System.arraycopy(cardinfo, 204, ExpDate_16, 0, ExpDate_16.length);
		for (int w = 0; w < ExpDate_8.length; w++)
		{
			ExpDate_8[w] = ExpDate_16[w*2];
		}
		ExpDate_unicode = (new String(ExpDate_8)).getBytes("Unicode");
		System.arraycopy(ExpDate_unicode, 0, ExpDate, 0, ExpDate_unicode.length);
		process_err_cmcc(dis_tmp,dos_tmp,sk_tmp);
		return true;
    }

    /**
     * Pauses slot polling, tries readCard up to five times, restores polling and returns JSON. If
     * every try returns false the object holds only resultFlag; if readCard throws, the exception
     * is printed and the full object is still built from whatever the buffers hold. errorMsg is
     * always "1".
     */
    public JSONStringer readCert() {

	    // Buffer sizes match what readCard writes: bornDay 18 is the mark plus 8 UTF-16
	    // characters, CertNumber 38 the mark plus 18; photo holds up to 4096 bytes and readCard
	    // rejects a larger photo.
	    byte[] partyName = new byte[32];
		byte[] gender = new byte[6];
		byte[] nation = new byte[12];
		byte[] bornDay = new byte[18];
		byte[] CertAddress = new byte[72];
		byte[] CertNumber = new byte[38];
		byte[] CertOrg = new byte[32];
		byte[] f1 = new byte[18];
		byte[] ExpDate = new byte[18];
		byte[] photo = new byte[1024*4];
	    JSONStringer    stringer = new JSONStringer();
	    String resultCode = "1";
	    // Clearing all three gates keeps the polling thread from sending slot queries between the
	    // relay's reader commands.
	    startSlot0Monitor = false;
	    startSlot1Monitor = false;
	    startSlot2Monitor = false;
	    boolean result = false;
	    try {
	    	for(int i =0; i < 5; i++) {
        		result = readCard(photo,
        				partyName,gender,nation,bornDay,CertAddress,CertNumber,CertOrg,f1,ExpDate);
        		if(result) break;
    		}
	    	if(!result) {
	   		// send fail cert info
		    stringer.object();
	            stringer.key("resultFlag");
	            stringer.value(false);
		    stringer.endObject();
		    startSlot1Monitor = true;
		    startSlot0Monitor = true;
		    startSlot2Monitor = true;
	    		return stringer;
	    	}
	    }
        catch (Exception e) {
        	    e.printStackTrace();
        }  
	    startSlot1Monitor = true;
	    startSlot0Monitor = true;
	    startSlot2Monitor = true;
	    Log.i(TAG,"readCard result:" + result);
        try {
        		stringer.object();
                stringer.key("resultFlag");
	            stringer.value(result); // false when readCard threw
	            stringer.key("errorMsg");
	            stringer.value(resultCode);
                stringer.key("resultContent");
                stringer.object();

                // Each buffer starts with a byte-order mark, FF FE for fields copied raw from the
                // card and the encoder's own mark for re-encoded ones, which the unicode decode
                // uses to pick the byte order.
                String partyName1 = new String(partyName,"unicode");
    		stringer.key("partyName");
    		stringer.value(partyName1);
		
    		String gender1 = new String(gender,"unicode");
    		stringer.key("gender");
    		stringer.value(gender1);
		
    		String nation1 = new String(nation,"unicode");
    		stringer.key("nation");
    		stringer.value(nation1);
		
    		String bornDay1 = new String(bornDay,"unicode");
    		stringer.key("bornDay");
    		stringer.value(bornDay1);

    		String certAddress1 = new String(CertAddress,"unicode");
    		stringer.key("certAddress");
    		stringer.value(certAddress1);
		
    		String certNumber1 = new String(CertNumber,"unicode");
    		stringer.key("certNumber");
    		stringer.value(certNumber1);
		
    		String certOrg1 = new String(CertOrg,"unicode");
    		stringer.key("certOrg");
    		stringer.value(certOrg1);
	
    		String f11 = new String(f1,"unicode");	
    		stringer.key("");
    		stringer.value(f11);
	
    		String expDate1 = new String(ExpDate,"unicode");	
    		stringer.key("expDate");
    		stringer.value(expDate1);

    		// The whole 4096-byte buffer is encoded, including the zero bytes after a shorter
    		// photo.
    		byte[] photo_Base64 = Base64.encode(photo, photo.length);
    		String photo_Base641 = new String(photo_Base64,"UTF8");
    		stringer.key("identityPic");
    		stringer.value(photo_Base641);				
    		
    		stringer.endObject();
    		stringer.endObject();
        } catch (Exception e) {
                // JSON or decode failures here are rethrown unchecked.
                throw new RuntimeException(e);
        }
        return stringer;
    }


    /**
     * Synchronized, so commands from the polling thread and from callers run one at a time.
     * Returns a copy of the frame ConnectedThread stored in readerBuf, or null when the reader is
     * not open or nothing arrived; the wait ends at the first notify on token or after 1500 ms.
     */
    private synchronized byte[] send_cmd_to_reader(byte[] apduCommand) {    	
    	    
		synchronized (token) {
			if (!token.getOpenFlag())
				return null;
		}
		
		byte[] resp = null;
		// Cleared before writing so that a frame from an earlier exchange is not taken as this
		// reply.
		readerBuf = null;
		mConnectedThread.write(apduCommand);
		
		Log.i(TAG, "send to reader :" + HexDump.dumpHexString(apduCommand, 0, apduCommand.length) + "\n\n");

		synchronized (token) {
			try {
				token.wait(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
		
		// Null means the wait timed out, or was woken by a connection failure, before any frame
		// arrived.
		if(readerBuf == null)
			return null;  
		
		resp = new byte[readerBuf.length];
		System.arraycopy(readerBuf, 0, resp, 0, resp.length);
		return resp;
	}


    public void test1(int a, int b) {
    	Log.e(TAG, "test1");
    }
    
	
    /**
     * Sends the fixed open command; its reply is the first frame readCard forwards to the server.
     */
    private byte[] openid() {

    	byte[] msg = new byte[]{  };

	    return send_cmd_to_reader(msg);

    }
    
    /**
     * Fixed command sent by process_err to end the reader-side read; the reply is ignored there.
     */
    private byte[] closeid() {

    	byte[] msg = new byte[]{  };

	    return send_cmd_to_reader(msg);

    }
    /**
     * Fixed command sent by process_err_cmcc; the reply is ignored there.
     */
    private byte[] closeid_cmcc() {

    	byte[] msg = new byte[]{  };

	    return send_cmd_to_reader(msg);

    }

    /**
     * Passes a server reply to the reader unchanged and returns the reader's answer; readinfo does
     * the same for the next stage.
     */
    private byte[] authid(byte[] cmd) {

    	return send_cmd_to_reader(cmd);

    }
    private byte[] readinfo(byte[] cmd) {

    	return send_cmd_to_reader(cmd);

    }
    
    /**
     * Opens a TCP connection with Nagle's algorithm off and a 5000 ms connect timeout; on a lookup
     * or I/O failure the socket is closed and null returned.
     */
    private Socket createSocket(String srvAddr, int srvPort){
    	
    	Socket sk = null;
		InetSocketAddress srv = null;
				
    	try {
    		sk = new Socket(); 
    		sk.setTcpNoDelay(true);
	    	
    		if ((srvAddr == null) || (srvPort == 0))
       			srv = null;
    		else
    			srv = new InetSocketAddress(srvAddr, srvPort);
    		
    		sk.connect(srv, 5000);
    		
	    	return sk;
	    	
		} catch (UnknownHostException e) {
			Log.e(TAG, "unable to conect to Server during connection failure", e);
			try { sk.close(); } catch (IOException e1) { e1.printStackTrace(); }
			return null;
		} catch (IOException e) {
			Log.e(TAG, "connect to socket io error", e);
			try { sk.close(); } catch (IOException e1) { e1.printStackTrace(); }
			return null;
		}
    }
    
    /**
     * Writes one frame and reads one reply: first the 4-byte header, then the rest sized from its
     * little-endian length plus 5. A header 55 AA 10 00 gives 16 + 5 = 21 bytes, 17 still to read.
     * Returns null on any I/O failure, leaving the socket for the caller to close.
     */
    private byte[] send_to_sam(DataOutputStream dos_tmp, DataInputStream dis_tmp, byte[] msg) {

    	try {
			dos_tmp.write(msg, 0, msg.length);
			dos_tmp.flush();
		} catch (IOException e) {
			Log.e(TAG, "socket disconnected", e);
			return null;
		}		
		
		byte[] inBuff = new byte[4];
		try {			
			dis_tmp.readFully(inBuff, 0, 4);
		} catch (IOException e) {
			Log.e(TAG, "socket disconnected", e);
			return null;
		}
		
   		Log.e(TAG, "recv socket 4:" + inBuff.length + HexDump.dumpHexString(inBuff, 0, inBuff.length) + "\n\n");

		int llen = 0xFF &inBuff[2];
		llen += (0xFF&inBuff[3]) << 8;
		llen += 5;
		byte[] resp = new byte[llen];
		for (int i = 0; i < 4; i++)
			resp[i] = inBuff[i];

		try {			
			dis_tmp.readFully(resp, 4, llen-4);			
		} catch (IOException e) {			
			return null;
		}
		
		Log.e(TAG, "Socket read:" + HexDump.dumpHexString(resp, 0, resp.length) + "\n\n");
		
		return resp;
    }
    
    /**
     * Cleanup for readCard_cmcc: sends closeid_cmcc, then closes both streams and the socket, each
     * in its own try so one failed close does not skip the rest.
     */
    private void process_err_cmcc(DataInputStream dis_tmp, DataOutputStream dos_tmp, Socket sk_tmp) {
		closeid_cmcc();
		try {
			dis_tmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			dos_tmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			sk_tmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Same cleanup as process_err_cmcc, sending closeid to the reader first.
     */
    private void process_err(DataInputStream dis_tmp, DataOutputStream dos_tmp, Socket sk_tmp) {
    	closeid();    	
    	
		try {
			dis_tmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			dos_tmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			sk_tmp.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
   }
    /**
     * Never returns null; a null name is replaced by an empty string first.
     */
    public String getReaderName() {
	if (ble_name == null)
		ble_name = "";
    	return ble_name;
    }


    /**
     * Queries battery, version and serial number from the reader; returns an empty map when the
     * version string is shorter than 34 characters, because model, version and the third entry are
     * cut from fixed ranges 6-14, 20-25 and 29-34 of it. The serial number becomes hex, or stays
     * empty if that query fails.
     */
    public Map<String, String> getReaderInfo() {
    	Map<String, String> map = new HashMap<String, String>();
    	
    	float bat = getBatteryValue();
    	String ver = getReaderVer();
    	byte[] sn;
    	String sn_ =""; 
    	String Isdp = "";
    	if ((!ver.isEmpty()) && (ver.length() >= 34)) {
    		sn = getReaderSN();
    		if (sn != null)
    			sn_ = HexDump.toHexString(sn);
    	} else 
    		return map;
    	    
    	map.put("name" , ble_name);
    	map.put("slot" , "3");
    	map.put("battery" , String.valueOf(bat));
    	map.put("model" , ver.substring(6, 14));
    	map.put("version" , ver.substring(20, 25));
    	map.put("" , ver.substring(29, 34));
    	map.put("sdk" , Isdp);
    	map.put("serial number" , sn_);
		return map;
    }

    /*
	 ** function about smart card reader
	*/
	public int getNumSlots() {

    	// Three slots are reported only while the session is open.
    	if(!token.getOpenFlag()) return 0;

		return 3;

	}
	
	/**
	 * No reply or a short one gives CARD_UNKNOWN, a nonzero status byte gives CARD_ABSENT and a
	 * zero status gives CARD_SWALLOWED.
	 */
	public int getSlotState(int slot_id) {

		byte[] msg = new byte[]{  };

		msg [6] = (byte)slot_id;

	   byte[] resp = send_cmd_to_reader(msg);

	   if ((resp == null) || (resp.length < 7)) {        	
        	return CARD_UNKNOWN;
        }
        if (resp[5] != 0) {
        	
        	//status offline
        	return CARD_ABSENT;
        }
        //status online
		return CARD_SWALLOWED;
	}

	/**
	 * Returns the ten bytes that follow the status byte in a successful reply, or null when the
	 * reply is short or unsuccessful.
	 */
	public byte[] getKSN() {

		byte[] msg = new byte[]{  };

		byte[] resp = null;
		resp = send_cmd_to_reader(msg);
		if ((resp == null) || (resp.length < 7)) {
			return null;
		}
		if (resp[5] != 0)
			return null;
		byte[] ksn = new byte[10];
		System.arraycopy(resp, 6, ksn, 0, 10);
		return ksn;

	}

	/**
	 * Resets keep polling paused after success, and any failure resumes it. Power down resumes
	 * polling and records CARD_SWALLOWED as the slot's last state, so the next poll reports only a
	 * different state; slot_id there indexes slot_currState and so must be 0 to 2. A successful
	 * reset stores the ATR for slot 0 or 1 and reports CARD_SPECIFIC.
	 */
	public boolean cardPower(int slot_id, int action) {

		byte[] msg = new byte[]{  };

		switch(action){
			case CARD_COLD_RESET:
                startSlot0Monitor = false;
                startSlot1Monitor = false;
                startSlot2Monitor = false;
				msg [4] = (byte)0xF1;
				break;
			case CARD_POWER_DOWN:
				msg [4] = (byte)0xF2;
				break;
			case CARD_WARM_RESET:
                startSlot0Monitor = false;
                startSlot1Monitor = false;
                startSlot2Monitor = false;
				msg [4] = (byte)0xF1;
				break;
			// Other action values leave the command byte as it is and still send the frame.
			default:
				break;
		}

		msg[6] = (byte)slot_id;

		byte[] resp = send_cmd_to_reader(msg);
		if ((resp == null) || (resp.length < 7)) {
			startSlot0Monitor = true;
			startSlot1Monitor = true;
			startSlot2Monitor = true;
	       	return false;
	    }
        if (resp[5] != 0) {
        	startSlot0Monitor = true;
        	startSlot1Monitor = true;
        	startSlot2Monitor = true;
	       	return false;
	    }
	    if (action == CARD_POWER_DOWN) {
	    	startSlot0Monitor = true;
	    	startSlot1Monitor = true;
	    	startSlot2Monitor = true;
	    	slot_currState[slot_id] = CARD_SWALLOWED;
	    	return true;
	    }
	    if (slot_id ==0) {
		// The ATR is the reply's data, the bytes between the status byte and the final byte: a
		// 20-byte reply gives a 13-byte ATR.
		slot0Atr = new byte[resp.length - 7];
		System.arraycopy(resp, 6, slot0Atr, 0, resp.length - 7);
	   }
	   if (slot_id ==1) {
		slot1Atr = new byte[resp.length - 7];
		System.arraycopy(resp, 6, slot1Atr, 0, resp.length - 7);
	   }
	   onCardStateChange(slot_id, CARD_SPECIFIC);
	   return true;
	}

	/**
	 * Returns the stored array itself, or null for slot 2 or before a reset of that slot.
	 */
	public byte[] getAtr(int slot_id) {
		byte[] atr = null;
		if (slot_id == 0) atr = slot0Atr;
		if (slot_id == 1) atr = slot1Atr;
		return atr;
	}

	/**
	 * Combines bytes 6 to 9 into float bits and rounds to two decimals: 3.876 becomes round(387.6)
	 * = 388, then 3.88. Returns 0 on any failure, the same value as a true zero reading.
	 */
	public float getBatteryValue() {

		byte[] msg = new byte[]{  };

		byte[] resp = send_cmd_to_reader(msg);
		if ((resp == null) || (resp.length < 7)) {
			return 0;
		}
		if (resp[5] != 0) {
			return 0;           
		}
		// little-endian IEEE 754 float
		int value;
		value = 0xFF&resp[6];
		value |= (0xFF&resp[7]) << 8;
		value |= (0xFF&resp[8]) << 16;
		value |= (0xFF&resp[9]) << 24;
		return Math.round(Float.intBitsToFloat(value) * 100)/100f;
	}

	/**
	 * Writes directly through ConnectedThread without waiting for or reading a reply.
	 */
	private void setReaderBeep() {
		
	    byte[] msg = new byte[]{  };	
	    synchronized (token) {
			if (!token.getOpenFlag())
				return;
		}		
		mConnectedThread.write(msg);
	}

	/**
	 * Decodes the reply's data bytes with the platform default charset; returns an empty string on
	 * failure, and a 7-byte reply, which has no data, also counts as failure.
	 */
	public String getReaderVer() {
		
		String ver = "";

	    byte[] msg = new byte[]{  };

		byte[] resp = null;
		resp = send_cmd_to_reader(msg);
		if ((resp == null) || (resp.length <= 7)) {
			return ver;
		}
		if (resp[5] != 0)
			return ver;

		ver = new String (resp, 6, resp.length - 7);
		return ver;

	}

	/**
	 * Returns the data bytes of a successful reply, or null on failure or when the reply has no
	 * data.
	 */
	public byte[] getReaderSN() {
		

	    byte[] msg = new byte[]{  };

		byte[] resp = null;
		resp = send_cmd_to_reader(msg);
		if ((resp == null) || (resp.length <= 7)) {
			return null;
		}
		if (resp[5] != 0)
			return null;

		byte[] sn = new byte[resp.length - 7];
		System.arraycopy(resp, 6, sn, 0, sn.length);

		return sn;

	}

	/**
	 * Wraps the payload in a 0xF3 frame for the given slot and returns the reply's data, or null
	 * on failure or empty data. For 5 payload bytes: length field 8 (payload plus command, status
	 * and slot), a 13-byte frame, and the XOR of bytes 4 to 11 stored at byte 12.
	 */
	public byte[] transmit(int slot, byte[] send_data) {
	  	  	
		int slen = send_data.length + 3;
		byte[] llen = new byte[2];
		llen[0] = (byte) (slen & 0xFF);
		llen[1] = (byte) (0xFF&(slen>>8));
		byte[] msg = new byte[7+send_data.length+1];
		msg[0] = (byte)0x55;
		msg[1] = (byte)0xAA;
		msg[2] = llen[0];
		msg[3] = llen[1];
		msg[4] = (byte)(0xF3);
		msg[5] = (byte)0;
		msg[6] = (byte)slot;
		for (int i = 0; i < send_data.length; i++) {
			msg[i + 7] = send_data[i];
		}
		// XOR checksum over command byte, status, slot and payload
		byte xor = 0;
		for (int m=0; m<send_data.length + 3; m++)
			xor ^= msg[m+4];
		msg[send_data.length+7] = (byte)xor;
		
		byte[] resp = null;
		resp = send_cmd_to_reader(msg);
		if((resp == null) || (resp.length <= 7)) {
	       	return null;
	    }
    	if (resp[5] != 0) {
	       	return null;
	    }
	    byte[] rtn = new byte[resp.length - 7];	    
	    
    	System.arraycopy(resp, 6, rtn, 0, resp.length - 7);

	    return rtn;
	}
    
	/**
	 * Same frame as the other transmit, built from the first len bytes of send_data; the reply's
	 * data is copied into recv_data at offset, which must have room, and its length returned, with
	 * 0 on failure.
	 */
	public int transmit(int slot, byte[] send_data, int len, byte[] recv_data, int offset) {
		  
	  	  
		int slen = len + 3;
		byte[] llen = new byte[2];
		llen[0] = (byte) (slen & 0xFF);
		llen[1] = (byte) (0xFF&(slen>>8));
		byte[] msg = new byte[7+len+1];
		msg[0] = (byte)0x55;
		msg[1] = (byte)0xAA;
		msg[2] = llen[0];
		msg[3] = llen[1];
		msg[4] = (byte)(0xF3);
		msg[5] = (byte)0;
		msg[6] = (byte)slot;
		for (int i = 0; i < len; i++) {
			msg[i + 7] = send_data[i];
		}
		byte xor = 0;
		for (int m=0; m<len + 3; m++)
			xor ^= msg[m+4];
		msg[len+7] = (byte)xor;

		byte[] resp = send_cmd_to_reader(msg);

		if ((resp == null) || (resp.length <= 7)) {
	       	return 0;
	    }
        if (resp[5] != 0) {
	       	return 0;
	    }
        System.arraycopy(resp, 6, recv_data, offset, resp.length-7);

	    return resp.length-7;
	}

	/**
	 * Runs on ConnectThread when no socket could be made or connected; clearing the open flag
	 * under token and notifying wakes open(), which then returns false.
	 */
	private void connectionFailed() {
		Log.i(TAG, "connectionFailed");
        onReaderStateChange(READER_STATE_UNKNOWN);
		synchronized (token) {
			token.setOpenFlag(false);
			token.setReceiveFlag(false);
			token.notifyAll();
		}

    }

    /**
     * Indicate that the connection was lost and notify the listener.
     */
    private void connectionLost() {
    	Log.i(TAG, "connectionLost");
    	onReaderStateChange(READER_STATE_DISCONNECT);
    	// Wakes any thread in open() or send_cmd_to_reader; they find the cleared flag or an empty
    	// readerBuf.
    	synchronized (token) {
			token.setOpenFlag(false);
			token.setReceiveFlag(false);
			token.notifyAll();
		}
        // When called from ConnectedThread itself, its cancel only closes that thread's socket;
        // run returns right after this call.
        if (mConnectThread != null) {
        	mConnectThread.cancel();
        	mConnectThread = null;      
        }
       
        if (mConnectedThread != null) {
            mConnectedThread.cancel(); 
            mConnectedThread = null;
        }  
        ble_addr = "";
        ble_name = ""; 
    }
    /**
     * Builds the RFCOMM socket in its constructor, on the thread calling connect, and connects on
     * its own thread.
     */
    private class ConnectThread extends Thread {
        private  BluetoothSocket mmSocket = null;
        private final BluetoothDevice mmDevice;
        public ConnectThread(BluetoothDevice device) {                
        	
        	onReaderStateChange(READER_STATE_CONNECTING);
        	mmDevice = device;       	
            try {
                // DeviceDependency chooses the socket kind: fixed channel 6 through the reflected
                // createInsecureRfcommSocket(int), or a service-record lookup by CUSTOM_UUID,
                // secure or not. Any failure leaves mmSocket null.
                if(DeviceDependency.shouldUseFixChannel()){
                	try {
						Method listenMethod = device.getClass().getMethod("createInsecureRfcommSocket", new Class[] { int.class});
						mmSocket = (BluetoothSocket) listenMethod.invoke(device, new Object[] { 6 });
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
                }
            	else
                mmSocket = DeviceDependency.shouldUseSecure() ?
            		   device.createRfcommSocketToServiceRecord(CUSTOM_UUID) :
                       device.createInsecureRfcommSocketToServiceRecord(CUSTOM_UUID);
                Log.i(TAG, "[SocketThread] Constructure: Get a BluetoothSocket for a connection, create Rfcomm");
            } catch (Exception e) { 
                Log.e(TAG, "create() failed", e);
            }          
        }
        
        public void run() {                

            if (mmSocket == null) { // socket could not be created
                connectionFailed();
                return;
            }
            int i = 0;
            // Retries until connected or eleven attempts have failed; i grows only on a failed
            // connect, and the socket is closed after each failure.
            while (!mmSocket.isConnected() && (i <= 10)) {                
            	try {
            		mmSocket.connect();                 
            	} catch (IOException e) {  
            		i ++;
	               	try {
	            		mmSocket.close();                          
	            	} catch (IOException e1) {
	           			  Log.e(TAG, "Socket", e1 );
	            	}
            	}
            }
            Log.i(TAG, "BEGIN mConnectThread ble socket:"+mmSocket + "is connect: " +mmSocket.isConnected());
            // On success hands the socket to connected, whose ConnectedThread constructor sets the
            // open flag and wakes open().
            if (mmSocket.isConnected()) { 
            	connected(mmSocket, mmDevice);                
            }else { 
            	 connectionFailed();
            }
        }

        public synchronized void cancel() {
        	Log.e(TAG, "cancel connectThread");
            try {
            	if (mmSocket != null)
            	    mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e );
            }
        }
    }
    
    /**
     * Cancels any earlier ConnectThread and ConnectedThread before starting the new ConnectThread,
     * so both fields refer only to the new attempt.
     */
    private synchronized void connect(BluetoothDevice device) {   
        Log.i(TAG, "connect to: " + device);
        if (mConnectThread != null) {
        	mConnectThread.cancel();
        	mConnectThread = null;      
        }
       
        if (mConnectedThread != null) {
            mConnectedThread.cancel(); 
            mConnectedThread = null;
        }  
        mConnectThread = new ConnectThread(device);
        mConnectThread.start();
    }    
    /**
     * Owns the open socket: its constructor publishes the streams and sets the open flag, and run
     * reads frames into readerBuf until the flag clears or a read fails.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final DataInputStream mmInStream;
        private final DataOutputStream mmOutStream;       
        public ConnectedThread(BluetoothSocket socket) { 
            Log.i(TAG, "create ConnectedThread" + socket);
            mmSocket = socket;
            DataInputStream tmpIn = null; 
            DataOutputStream tmpOut = null;            
            
            try { 
                tmpIn = new DataInputStream(mmSocket.getInputStream());
                tmpOut = new DataOutputStream(mmSocket.getOutputStream());
            } catch (IOException e) {             	 
                Log.e(TAG, "temp sockets not created", e);                 
                connectionLost();
            }
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
            bleOutStream = mmOutStream;
            bleInStream = mmInStream;
	
            // This notify is what releases open() from its wait.
            synchronized(token) {
	       	    token.setOpenFlag(mmInStream != null); // not open when the streams could not be had
	       	    token.notifyAll();
            }
        }
        
        public void run() {     
        	
        	onReaderStateChange(READER_STATE_CONNECTED);
            int bytes = 4,leng = 0,endI = 0;
            
            // Each pass reads one frame: a 4-byte header, then leng - 4 more bytes.
            while(token.getOpenFlag()) {
                endI = 0;
                leng = 0;

                byte[] tempBuffer = new byte[4];
                try {
	                mmInStream.readFully(tempBuffer,0,bytes);
	            }
                catch(IOException e1) {
	                try {
	                	mmInStream.close();
	                	mmOutStream.close();
	                	mmSocket.close();
	                }
	                catch (Exception e) {
			    		
	                }
	                connectionLost();
	                return;
                }

                // a first byte <= 11 carries a big-endian frame length
                if(tempBuffer[0]<=11)
                {
                	// In this branch the big-endian word is the whole frame length, with no 5
                	// added; tempBuffer[0] is a signed byte, so a first byte of 0x80 or more lands
                	// here too.
                	leng = 0xFF&tempBuffer[3];
			    	leng += (0xFF&tempBuffer[2])<<8;
		    	}
			    else{
			    	// Otherwise the length is little-endian plus 5, as for 0x55 0xAA frames:
			    	// header 55 AA 05 00 gives 10 bytes, 6 still to read.
			    	leng = 0xFF&tempBuffer[2];
			    	leng += (0xFF&tempBuffer[3])<<8;
			    	leng+=5;
			    }
				endI = leng - 4;
			    byte[] frame = new byte[leng]; // filled first, then handed to send_cmd_to_reader as readerBuf
			    for (int j = 0; j < 4; j++)
                    frame[j] = tempBuffer[j];
                try {
		                mmInStream.readFully(frame,4,endI);
		    }
                catch(IOException e1) {
	                try {
	                	mmInStream.close();
	                	mmOutStream.close();
	                	mmSocket.close();
	                }
	                catch (Exception e) {
			    		
	                }
	                connectionLost();
	                return;
                }
                // Stored before the notify below so a waiting send_cmd_to_reader finds it on wake.
                readerBuf = frame;
                // scan result pushed by the reader
               	if (readerBuf[4] == (byte)0x99) {
                		// Scan data is the bytes between the status byte and the final byte.
                		byte[] scanInfo = new byte[readerBuf.length-7];
                		System.arraycopy(readerBuf, 6, scanInfo, 0, scanInfo.length);
                		onScanStateChange(scanInfo);
                	}

                Log.i(TAG, "recv reader :" + readerBuf.length + HexDump.dumpHexString(readerBuf, 0, readerBuf.length) + "\n\n");

                synchronized(token) {
				    token.setReceiveFlag(true);
					token.notifyAll();
				}
            }
        }
        
        /**
         * Writes only while the socket is connected and the session open; an IOException is
         * dropped, so the waiting command then ends by its timeout.
         */
        public void write(byte[] buffer) {
            try {                
            	
            	if(mmSocket.isConnected() && token.getOpenFlag()) {
            	    mmOutStream.write(buffer, 0, buffer.length);
            	    if(mmSocket.isConnected() && token.getOpenFlag()) {
            	    	mmOutStream.flush();
            	    }
            	}

            } catch (IOException e) {
            }
        }
        
        /**
         * Closing the socket makes the blocked readFully in run throw, so run calls connectionLost
         * and ends; if the close itself fails, connectionLost is called here.
         */
        public void cancel() {
        	Log.e(TAG, "cancel connectedThread");
            try { 
            	if (mmSocket != null)
                    mmSocket.close();               
            } catch (IOException e) { 
                Log.e(TAG, "close() of connect bluetoooth socket failed", e );
                connectionLost();
            }
        }
    }
    
    /**
     * Runs on ConnectThread: replaces any existing ConnectedThread with one for the new socket and
     * starts it.
     */
    private void connected(BluetoothSocket socket, BluetoothDevice device) {  
        Log.i(TAG, " Start ble socket:"+socket + "is connect: " +socket.isConnected());

        if (mConnectedThread != null) {
        	mConnectedThread.cancel();
        	mConnectedThread = null;        
        }
       
        Log.i(TAG, "new connectedThread");
        mConnectedThread = new ConnectedThread(socket);
        mConnectedThread.start();
    }
    
}
