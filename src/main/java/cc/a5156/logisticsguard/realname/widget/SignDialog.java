/*
 * Shows a signature dialog around a SignView. Clear wipes the drawing and Cancel just dismisses.
 * OK passes the drawn bitmap to the registered listener and dismisses, but only if the view was
 * touched; otherwise it shows a toast and stays open.
 */
package cc.a5156.logisticsguard.realname.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.realname.view.SignView;

public class SignDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.signView)
    SignView signView;
    @BindView(R.id.btCancel)
    Button btCancel;
    @BindView(R.id.btClear)
    Button btClear;
    @BindView(R.id.btOK)
    Button btOK;

    /**
     * This listener is called without a null check, so it must be set before the user can press OK
     * on a signed view.
     */
    private OnSignCompleteListener listener;

    public interface OnSignCompleteListener {

        void onSignComplete(Bitmap signImage);
    }

    public SignDialog(@NonNull Context context) {
        super(context, R.style.commondialog);
        setContentView(R.layout.dialog_sign);
        // Views are bound before the click listeners are attached; otherwise the button fields
        // would still be null here.
        ButterKnife.bind(this);
        btCancel.setOnClickListener(this);
        btClear.setOnClickListener(this);
        btOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btClear:
                signView.clear();
                break;

            case R.id.btOK:
                // getTouched gates OK, so an untouched canvas never reaches the listener, and the
                // dialog stays open with a toast.
                if (signView.getTouched()) {
                    listener.onSignComplete(signView.getBitmap());
                    dismiss();
                } else {
                    ToastUtil.showToast(getContext(), "您还没有签名");
                }
                break;

            case R.id.btCancel:
                dismiss();
                break;
        }
    }

    public void setOnSignCompleteListener(OnSignCompleteListener listener) {
        this.listener = listener;
    }

}
