/*
 * Read-only list adapter for contract pickups that reuses the temporary list's row layout without
 * any selection handling. For each item, bindView writes the number range, the sender's name,
 * phone and address, and the formatted fetch time. It never reads or sets the item's selection and
 * attaches no listeners.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;

import java.util.List;

public class ContractFetchUploadAdapter extends BasicAdapter<ContractFetch, ContractFetchUploadAdapter.Holder> {

    public ContractFetchUploadAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, final ContractFetch contractFetch, Holder holder) {
        List<String> logisticNumbers = contractFetch.getLogisticNumbers();
        // Uses the same range text as the temporary list: first and last numbers joined by a dash,
        // or empty for a null or empty list.
        holder.cbLogistcNumber.setText(logisticNumbers == null || logisticNumbers.isEmpty() ? "" : logisticNumbers.get(0) + "  -  " + logisticNumbers.get(logisticNumbers.size() - 1));
        // Clears all four compound drawables of the checkbox, so no drawable the layout places
        // around its text shows in this list.
        holder.cbLogistcNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.tvName.setText(contractFetch.getSenderName());
        holder.tvPhoneNumber.setText(contractFetch.getSenderPhone());
        holder.tvAddress.setText(contractFetch.getSenderAddr());
        holder.tvTime.setText(PublicUtil.formatTime(contractFetch.getFetchTime()));
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        // Same layout as ContractFetchTempAdapter, which is why the checkbox drawables are cleared
        // above.
        return R.layout.item_realname;
    }

    class Holder {
        @BindView(R.id.cbLogistcNumber)
        CheckBox cbLogistcNumber;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhoneNumber)
        TextView tvPhoneNumber;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvTime)
        TextView tvTime;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }

    }
}
