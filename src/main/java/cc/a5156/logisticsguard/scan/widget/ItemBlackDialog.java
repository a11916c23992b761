/*
 * A dialog with two actions: a click on the copy view reports index 0 to the listener, and a click
 * on the delete view reports index 1, then the dialog closes. Every dismissal, whether after a
 * click or not, also calls the listener's onDismiss, so after a click the listener gets
 * onItemClicked and then onDismiss.
 */
package cc.a5156.logisticsguard.scan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;

import cc.a5156.logisticsguard.R;

/**
 * 列表条目的操作菜单(黑底)：0 复制运单号，1 删除
 */
public class ItemBlackDialog extends Dialog implements View.OnClickListener {
    private OnItemClickListener listener;

    /**
     * The listener is called with no null check, so it must be non-null.
     */
    public ItemBlackDialog(@NonNull Context context, int themeResId, OnItemClickListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.dialog_item_black);
        findViewById(R.id.tvItemCopy).setOnClickListener(this);
        findViewById(R.id.tvItemDelete).setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ItemBlackDialog.this.listener.onDismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvItemCopy:
                listener.onItemClicked(0);
                break;
            case R.id.tvItemDelete:
                listener.onItemClicked(1);
                break;
        }
        // Runs for any click routed here, so the dialog always closes after an action.
        dismiss();
    }

    public interface OnItemClickListener {
        void onItemClicked(int which);

        void onDismiss();
    }
}
