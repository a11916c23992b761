/*
 * List adapter for choosing a logistics company. Rows show the company name, and append adds
 * companies after the existing rows.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.me.entity.Company;

import java.util.List;

/**
 * 选择物流公司对话框的列表
 */
public class CompanyDialogAdapter extends BasicAdapter<Company, CompanyDialogAdapter.Holder> {

    public CompanyDialogAdapter(Context context) {
        super(context);
    }

    /**
     * 追加公司列表
     */
    public void append(List<Company> list) {
        // A null list adds nothing, but the list is still refreshed.
        if (list != null) {
            // Added after the existing rows with no duplicate check, so the same company added
            // twice appears twice.
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, Company company, Holder holder) {
        holder.tvCompanyName.setText(company.getCompanyName());
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_company;
    }

    class Holder {
        @BindView(R.id.tvCompanyName)
        TextView tvCompanyName;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
