/*
 * Feeds Province items into the province list of the location popup. Each row uses the
 * item_location layout, its Holder binds tvName through ButterKnife, and bindView writes the
 * province name into that view. setDatas replaces the whole content in place.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.me.entity.Province;

import java.util.List;

/**
 * 区域选择弹窗中的省份列表
 */
public class LocationPopupWindowProvinceAdapter extends BasicAdapter<Province, LocationPopupWindowProvinceAdapter.Holder> {

    public LocationPopupWindowProvinceAdapter(Context context) {
        super(context);
    }

    /**
     * 换成新的列表（复制一份）
     */
    public void setDatas(List<Province> list) {
        // Clearing first and then copying keeps the adapter's own list, so later changes to the
        // caller's list do not show up. A null list simply leaves the adapter empty.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, Province item, Holder holder) {
        holder.tvName.setText(item.getName());
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_location;
    }

    class Holder {
        @BindView(R.id.tvName)
        TextView tvName;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
