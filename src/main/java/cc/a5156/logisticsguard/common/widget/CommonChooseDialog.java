/*
 * Shows a string array as a list in a dialog. A tap reports the tapped index to the registered
 * ChooseResult and then closes the dialog.
 */
package cc.a5156.logisticsguard.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 列表选择对话框：点一项回调其下标并关闭
 */
public class CommonChooseDialog extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv)
    ListView lv;
    private Context context;
    private ChooseResult chooseResult;

    public CommonChooseDialog(@NonNull Context context) {
        super(context, R.style.commondialog);
        this.context = context;

        // The content view must be set before binding, because the views are looked up in the
        // dialog's window.
        setContentView(R.layout.dialog_common_choose);
        ButterKnife.bind(this);

        lv.setOnItemClickListener(this);
    }

    public void setData(String[] data) {
        // Each call swaps in a new adapter, so the list shows only the latest array.
        lv.setAdapter(new ArrayAdapter<>(context, R.layout.item_common_choose, data));
    }

    public void setChooseResult(ChooseResult chooseResult) {
        this.chooseResult = chooseResult;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, a tap only dismisses. The position is the index into the array
        // given to setData.
        if (chooseResult != null) {
            chooseResult.onChooseResult(position);
        }
        dismiss();
    }

    public interface ChooseResult {
        void onChooseResult(int which);
    }
}
