/*
 * Feeds Zone items into the county/district list of the location popup, with one item_location row
 * per zone and its name shown in tvName. Content is replaced through setDatas or emptied through
 * clear. Each change calls notifyDataSetChanged so the list redraws.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.me.entity.Zone;

import java.util.List;

/**
 * 区域选择弹窗中的县/区列表
 */
public class LocationPopupWindowZoneAdapter extends BasicAdapter<Zone, LocationPopupWindowZoneAdapter.Holder> {

    public LocationPopupWindowZoneAdapter(Context context) {
        super(context);
    }

    /**
     * 换成新的列表（复制一份，clear时不影响传入的列表）
     */
    public void setDatas(List<Zone> list) {
        // Copies into the adapter's own list. Passing null just empties it.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties only the adapter's copy, so a list passed earlier to setDatas is untouched.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, Zone item, Holder holder) {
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
