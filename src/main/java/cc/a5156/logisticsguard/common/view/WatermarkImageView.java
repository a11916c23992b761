/*
 * Draws the image normally. When a real photo is shown and a watermark bitmap is set, it paints
 * the watermark at half opacity, scaled to fit and centered, over the area the picture actually
 * covers.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 在图片上盖一层水印的ImageView(如身份证照片)。默认图不加水印
 */
public class WatermarkImageView extends ImageView {

    private Bitmap watermark;
    private boolean showWatermark;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private RectF rect = new RectF();

    public WatermarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAlpha(128);
    }

    public void setWatermark(Bitmap watermark) {
        this.watermark = watermark;
        invalidate();
    }

    /**
     * @param isDefault 是否为默认图(还没拍照)，默认图不加水印
     */
    public void setImageBitmap(Bitmap bm, boolean isDefault) {
        // The single-argument setImageBitmap leaves this flag unchanged, so the last choice made
        // here still applies.
        showWatermark = !isDefault;
        setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (!showWatermark || watermark == null || drawable == null) return;
        // 图片实际显示的区域
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        // 水印等比缩放后放在图片中间
        float scale = Math.min(rect.width() / watermark.getWidth(), rect.height() / watermark.getHeight());
        float w = watermark.getWidth() * scale;
        float h = watermark.getHeight() * scale;
        float left = rect.centerX() - w / 2;
        float top = rect.centerY() - h / 2;
        rect.set(left, top, left + w, top + h);
        canvas.drawBitmap(watermark, null, rect, paint);
    }
}
