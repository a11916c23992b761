/*
 * The same appending company list as CompanyDialogAdapter, but each row shows both the company
 * name and its id.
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
 * 物流公司列表：公司名称和编号
 */
public class CompanyDialogAdapter2 extends BasicAdapter<Company, CompanyDialogAdapter2.Holder> {

    public CompanyDialogAdapter2(Context context) {
        super(context);
    }

    /**
     * 追加公司列表
     */
    public void append(List<Company> list) {
        // Null adds nothing yet still triggers a refresh; duplicates are kept.
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, Company company, Holder holder) {
        holder.tvCompanyName.setText(company.getCompanyName());
        // The id is turned into text first; if it is an int, handing it to setText directly would
        // look up a string resource with that number.
        holder.tvCompanyId.setText(String.valueOf(company.getCompanyId()));
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_company2;
    }

    class Holder {
        @BindView(R.id.tvCompanyName)
        TextView tvCompanyName;
        @BindView(R.id.tvCompanyId)
        TextView tvCompanyId;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
