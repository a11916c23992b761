/*
 * Serializable record of one receipt. It holds four image paths, the receiver's name, id, address
 * and phone, a logistic number, int codes for notify type and receipt place, a message and a
 * receive time, plus a selection flag and a File. All access goes through plain getters and
 * setters, and toString dumps every field for logging.
 */
package cc.a5156.logisticsguard.realname.entity;

import java.io.File;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes earlier serialized copies fail to deserialize.
 */
public class Receipt implements Serializable {

    /**
     * The four image locations are kept only as strings, and nothing here checks that they exist
     * or are non-null.
     */
    private String headImgPath;
    private String waijingImgPath;
    private String huowuImgPath;
    private String otherImgPath;

    /**
     * The receiver fields are stored exactly as given, null or empty included, because the setters
     * do no validation.
     */
    private String receiverName;
    private String receiverId;
    private String receiverAddr;
    private String receiverPhone;
    private String logisticNumber;
    /**
     * notifyType and receiptPlace are raw ints whose meaning is assigned by their callers, and
     * this class accepts any value.
     */
    private int notifyType;
    private int receiptPlace;
    private String message;
    private long receiveTime;

    /**
     * The selection flag is not transient, so it is serialized along with the receipt data.
     */
    private boolean isSelect;
    /**
     * java.io.File is itself Serializable, so this field keeps the whole object serializable. It
     * is independent of the path strings above.
     */
    private File file;

    public int getReceiptPlace() {
        return receiptPlace;
    }

    public void setReceiptPlace(int receiptPlace) {
        this.receiptPlace = receiptPlace;
    }

    @Override
    public String toString() {
        // Null string fields appear as 'null' inside the quotes, and the file prints through
        // File.toString, which is its path.
        return "Receipt{" +
                "headImgPath='" + headImgPath + '\'' +
                ", waijingImgPath='" + waijingImgPath + '\'' +
                ", huowuImgPath='" + huowuImgPath + '\'' +
                ", otherImgPath='" + otherImgPath + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", receiverAddr='" + receiverAddr + '\'' +
                ", receiverPhone='" + receiverPhone + '\'' +
                ", logisticNumber='" + logisticNumber + '\'' +
                ", notifyType=" + notifyType +
                ", receiptPlace=" + receiptPlace +
                ", message='" + message + '\'' +
                ", receiveTime=" + receiveTime +
                ", isSelect=" + isSelect +
                ", file=" + file +
                '}';
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The getter for this flag is named isSelect() rather than getSelect().
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getWaijingImgPath() {
        return waijingImgPath;
    }

    public void setWaijingImgPath(String waijingImgPath) {
        this.waijingImgPath = waijingImgPath;
    }

    public String getHuowuImgPath() {
        return huowuImgPath;
    }

    public void setHuowuImgPath(String huowuImgPath) {
        this.huowuImgPath = huowuImgPath;
    }

    public String getOtherImgPath() {
        return otherImgPath;
    }

    public void setOtherImgPath(String otherImgPath) {
        this.otherImgPath = otherImgPath;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverAddr() {
        return receiverAddr;
    }

    public void setReceiverAddr(String receiverAddr) {
        this.receiverAddr = receiverAddr;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getLogisticNumber() {
        return logisticNumber;
    }

    public void setLogisticNumber(String logisticNumber) {
        this.logisticNumber = logisticNumber;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }
}
