/*
 * Turns text into a black-and-white QR code bitmap of the requested size, optionally with a logo
 * scaled down and drawn over its center. Encoding errors give null.
 */
package cc.a5156.logisticsguard.common.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class EncodingUtils {

    /**
     * 生成二维码图片，logo不为空时画在正中间
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H recovers from roughly 30 percent damage, leaving room for the logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错率最高，盖住中间也能识别
        // Keeps a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                // Set bits become opaque black and clear bits opaque white.
                pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logo != null) {
            addLogo(bitmap, logo);
        }
        return bitmap;
    }

    //logo缩放到二维码宽度的1/5，画在中间
    private static void addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Example: a 500-pixel-wide code and a 200-pixel logo give scale 0.5. The logo, placed at
        // 150 unscaled, shrinks about the center 250 to span 200 to 300, one fifth of the width.
        // Height uses the same scale, keeping the logo's proportions.
        float scale = srcWidth / 5f / logo.getWidth();
        Canvas canvas = new Canvas(src);
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logo.getWidth()) / 2f, (srcHeight - logo.getHeight()) / 2f, null);
    }
}
