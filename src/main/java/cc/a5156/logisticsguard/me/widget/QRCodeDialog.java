/*
 * A dialog that shows one QR-code bitmap passed in through setQRCode. The content view is inflated
 * and set before binding so the image view can be found in the window.
 */
package cc.a5156.logisticsguard.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class QRCodeDialog extends Dialog {

    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;

    public QRCodeDialog(@NonNull Context context) {
        super(context, R.style.commondialog);

        View contentView = View.inflate(context, R.layout.dialog_qrcode, null);
        setContentView(contentView);
        ButterKnife.bind(this);
    }

    public void setQRCode(Bitmap bitmap) {
        // Each call replaces the image currently shown.
        ivQRCode.setImageBitmap(bitmap);
    }
}
