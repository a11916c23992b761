/*
 * Shows normal-fetch records as read-only rows in the item_realname layout: bindView copies the
 * logistic number, sender name, phone, address and formatted fetch time into the views that Holder
 * binds by id, with no click handling, selection or upload.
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
import cc.a5156.logisticsguard.realname.entity.NormalFetch;

public class NormalFetchUploadAdapter extends BasicAdapter<NormalFetch, NormalFetchUploadAdapter.Holder> {

    public NormalFetchUploadAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    protected void bindView(int i, NormalFetch entity, Holder holder) {
        holder.cbLogistcNumber.setText(entity.getLogisticNumber());
        // Passing null for all four sides removes any drawables placed around the logistic number
        // text in this row.
        holder.cbLogistcNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.tvName.setText(entity.getSenderName());
        holder.tvPhoneNumber.setText(entity.getSenderPhone());
        holder.tvAddress.setText(entity.getSenderAddr());
        holder.tvTime.setText(PublicUtil.formatTime(entity.getFetchTime()));
    }

    @Override
    protected Holder loadHolder(View v) {
        return new Holder(v);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_realname;
    }

    /**
     * ButterKnife.bind in the constructor fills every field, so they are set once a Holder exists.
     */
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
        public Holder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
