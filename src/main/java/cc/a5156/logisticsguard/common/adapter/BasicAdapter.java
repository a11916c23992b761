/*
 * Base list adapter that keeps the rows in a List and builds each row view through three subclass
 * hooks. getItemViewLayoutId supplies the layout, loadHolder finds the row's child views once, and
 * bindView fills them for a position. getView inflates a row and stores its holder in the view's
 * tag only when no recycled view is passed; otherwise it reuses the holder from the recycled
 * view's tag.
 */
package cc.a5156.logisticsguard.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：T为数据类型，H为ViewHolder
 */
public abstract class BasicAdapter<T, H> extends BaseAdapter {

    protected Context context;
    protected List<T> datas = new ArrayList<>();

    public BasicAdapter(Context context) {
        this.context = context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up here after
     * the next refresh; null becomes an empty list.
     */
    public void update(List<T> list) {
        datas = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void delete(int position) {
        datas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = View.inflate(context, getItemViewLayoutId(), null);
            holder = loadHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindView(position, getItem(position), holder);
        return convertView;
    }

    protected abstract void bindView(int position, T item, H holder);

    protected abstract H loadHolder(View view);

    protected abstract int getItemViewLayoutId();
}
