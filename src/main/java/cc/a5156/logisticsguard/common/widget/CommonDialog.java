/*
 * A message dialog with one button whose default action closes it; callers may change the text,
 * the label and the button's action.
 */
package cc.a5156.logisticsguard.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 提示对话框：一段文字 + 一个按钮。按钮默认关闭对话框
 */
public class CommonDialog extends Dialog {

    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.btOK)
    Button btOK;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.commondialog);

        // Binding needs the content view in place first.
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);

        // This default is dropped once setBtListener is called, so a replacement listener must
        // dismiss the dialog itself if it should close.
        btOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setBtText(String text) {
        btOK.setText(text);
    }

    public void setBtListener(View.OnClickListener listener) {
        btOK.setOnClickListener(listener);
    }
}
