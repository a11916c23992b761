/*
 * Shows scanned waybill numbers in order of arrival, one item_scan_list row each with a 1-based
 * index and the number. add appends and clear empties the list, each followed by
 * notifyDataSetChanged so the rows redraw.
 */
package cc.a5156.logisticsguard.scan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;

/**
 * 扫描到的运单号列表
 */
public class ScanListAdapter extends BasicAdapter<String, ScanListAdapter.Holder> {
    public ScanListAdapter(Context context) {
        super(context);
    }

    public void add(String logisticNumber) {
        // Duplicates are not filtered, so scanning the same number twice gives two rows.
        datas.add(logisticNumber);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, String logisticNumber, Holder holder) {
        // Position is 0-based, so the first row shows 1.
        holder.tvIndex.setText(String.valueOf(position + 1));
        holder.tvLogisticNumber.setText(logisticNumber);
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_scan_list;
    }

    class Holder {
        @BindView(R.id.tvIndex)
        TextView tvIndex;
        @BindView(R.id.tvLogisticNumber)
        TextView tvLogisticNumber;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
