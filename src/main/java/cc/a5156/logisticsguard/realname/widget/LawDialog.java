/*
 * A dialog using the commondialog style that shows the dialog_law layout and lets callers replace
 * the text of its one TextView.
 */
package cc.a5156.logisticsguard.realname.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class LawDialog extends Dialog {

    @BindView(R.id.tvLaw)
    TextView tvLaw;

    public LawDialog(@NonNull Context context) {
        super(context, R.style.commondialog);
        setContentView(R.layout.dialog_law);
        // Binding must come after setContentView, because the binder looks up views in the dialog
        // window's decor view.
        ButterKnife.bind(this);
    }

    public void setContentText(String text) {
        tvLaw.setText(text);
    }
}
