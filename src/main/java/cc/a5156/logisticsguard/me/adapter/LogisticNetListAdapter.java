/*
 * Lists logistic nets by name, one row per LogisticNet, using the indexed-row layout. loadHolder
 * creates a Holder for each new row view, and bindView writes the net's name into it.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.me.entity.LogisticNet;

public class LogisticNetListAdapter extends BasicAdapter<LogisticNet, LogisticNetListAdapter.Holder> {
    public LogisticNetListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, LogisticNet logisticNet, Holder holder) {
        // Only tvText is written here; tvIndex keeps whatever content the layout gives it.
        holder.tvText.setText(logisticNet.getNetName());
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_with_index;
    }

    class Holder {
        @BindView(R.id.tvIndex)
        TextView tvIndex;
        @BindView(R.id.tvText)
        TextView tvText;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
