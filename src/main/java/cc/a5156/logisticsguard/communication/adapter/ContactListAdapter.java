/*
 * Shows contacts as rows of letter header, name and phone numbers. It can also find the first
 * position whose letter matches a given one.
 */
package cc.a5156.logisticsguard.communication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.BasicAdapter;
import cc.a5156.logisticsguard.common.entity.Contact;

import java.util.List;

/**
 * 本地联系人列表：每个字母的第一个联系人上显示字母索引
 */
public class ContactListAdapter extends BasicAdapter<Contact, ContactListAdapter.Holder> {

    public ContactListAdapter(Context context) {
        super(context);
    }

    public void addData(List<Contact> contacts) {
        // Appends without clearing or removing duplicates, so loading the same list twice shows
        // each contact twice.
        datas.addAll(contacts);
        notifyDataSetChanged();
    }

    /** 字母对应的第一个联系人位置，没有返回-1 */
    public int getSelectedPosition(String letter) {
        // A linear scan returning the first match, which is the letter's first row only when
        // contacts arrive grouped by letter.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getLetter().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void bindView(int position, Contact contact, Holder holder) {
        holder.tvIndex.setText(contact.getLetter());
        // Whether the header shows is decided by the contact itself, not by comparing it with the
        // previous row.
        holder.tvIndex.setVisibility(contact.getIndexVisibility());
        holder.tvName.setText(contact.getName());
        // Several numbers are joined with two spaces on one line.
        holder.tvPhone.setText(TextUtils.join("  ", contact.getPhones()));
    }

    @Override
    protected Holder loadHolder(View view) {
        return new Holder(view);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_contact;
    }

    class Holder {
        @BindView(R.id.tvIndex)
        TextView tvIndex;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPhone)
        TextView tvPhone;

        public Holder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
