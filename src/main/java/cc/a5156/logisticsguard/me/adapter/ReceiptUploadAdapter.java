/*
 * Shows Receipt entries as list rows built from the item_realname layout. It gives BasicAdapter
 * the layout id, a holder factory and the per-row binding, which writes the receipt's logistic
 * number, receiver name, phone, address and formatted receive time into the row.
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
import cc.a5156.logisticsguard.realname.entity.Receipt;

public class ReceiptUploadAdapter extends BasicAdapter<Receipt,ReceiptUploadAdapter.Holder>{

	public ReceiptUploadAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindView(int position, Receipt receipt, Holder holder) {
		holder.cbLogistcNumber.setText(receipt.getLogisticNumber());
		// The check box carries the logistic number as its text; clearing all four compound
		// drawables leaves only that text, whatever drawables the view had before.
		holder.cbLogistcNumber.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
		holder.tvName.setText(receipt.getReceiverName());
		holder.tvPhoneNumber.setText(receipt.getReceiverPhone());
		holder.tvAddress.setText(receipt.getReceiverAddr());
		// The receive time is passed through PublicUtil.formatTime rather than shown raw.
		holder.tvTime.setText(PublicUtil.formatTime(receipt.getReceiveTime()));
	}

	@Override
	protected Holder loadHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected int getItemViewLayoutId() {
		return R.layout.item_realname;
	}

	/**
	 * Views of one row, filled by ButterKnife.bind from the annotated ids through
	 * ReceiptUploadAdapter$Holder_ViewBinding.
	 */
	class Holder {
		@BindView(R.id.cbLogistcNumber) CheckBox cbLogistcNumber;
		@BindView(R.id.tvName) TextView tvName;
		@BindView(R.id.tvPhoneNumber) TextView tvPhoneNumber;
		@BindView(R.id.tvAddress) TextView tvAddress;
		@BindView(R.id.tvTime) TextView tvTime;
		public Holder(View view) {
			 ButterKnife.bind(this, view);
		}
	}

}
