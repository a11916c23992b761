/*
 * Runs on a decoding thread's Looper. Each DECODE message carries a landscape preview frame, which
 * is rotated to portrait, cropped to the rectangle the ZResultHandle supplies, and searched for a
 * QR code or one of several 1D barcode formats. The result goes to the ZResultHandle's handler as
 * DECODE_SUCCEEDED with the Result; a frame with no barcode still gets a DECODE_FAILED reply.
 */
package cc.a5156.logisticsguard.common.zxing.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cc.a5156.logisticsguard.common.zxing.interfaces.ZResultHandle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 在解码线程里识别预览帧，结果发给ZResultHandle的主线程handler
 */
public class DecodeHandler extends Handler {
    public static final int DECODE = 1;
    public static final int DECODE_SUCCEEDED = 2;
    public static final int DECODE_FAILED = 3;

    private final ZResultHandle resultHandle;
    private final MultiFormatReader multiFormatReader;

    public DecodeHandler(Looper looper, ZResultHandle resultHandle) {
        super(looper);
        this.resultHandle = resultHandle;
        multiFormatReader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == DECODE) {
            decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        }
    }

    private void decode(byte[] data, int width, int height) {
        //预览帧是横向的，顺时针转90度成竖屏(只转亮度部分)
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        Rect rect = resultHandle.getCropRect();
        // Width and height are swapped to match the rotated buffer. The crop rectangle must fit
        // inside that portrait frame, or the library throws.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                rect.left, rect.top, rect.width(), rect.height(), false);
        Result rawResult = null;
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            //这一帧没有识别出条码
        } finally {
            // Reset after every attempt so no reader state carries into the next frame.
            multiFormatReader.reset();
        }
        Handler handler = resultHandle.getHandler();
        if (rawResult != null) {
            Message.obtain(handler, DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            Message.obtain(handler, DECODE_FAILED).sendToTarget();
        }
    }
}
