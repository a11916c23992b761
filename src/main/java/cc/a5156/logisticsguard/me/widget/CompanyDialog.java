/*
 * A list dialog for picking a logistics company. The constructor sets the layout, binds the
 * ListView and attaches a CompanyDialogAdapter. The host fills the adapter with setData and
 * supplies its own item-click listener. Inside that listener, getCompanyName and getCompanyId turn
 * the clicked position into a name and an id.
 */
package cc.a5156.logisticsguard.me.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.me.adapter.CompanyDialogAdapter;
import cc.a5156.logisticsguard.me.entity.Company;

import java.util.List;

public class CompanyDialog extends Dialog {

    @BindView(R.id.lv)
    ListView lv;
    private Context context;
    private CompanyDialogAdapter adapter;

    public CompanyDialog(@NonNull Context context) {
        super(context, R.style.commondialog);
        this.context = context;

        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_common_choose);
        // setContentView must run first, because binding searches the window's decor view for the
        // list.
        ButterKnife.bind(this);

        adapter = new CompanyDialogAdapter(context);
        lv.setAdapter(adapter);
    }

    public void setData(List<Company> data) {
        adapter.append(data);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        lv.setOnItemClickListener(listener);
    }

    public String getCompanyName(int position) {
        Company item = adapter.getItem(position);
        return item.getCompanyName();
    }

    public long getCompanyId(int position) {
        // Both lookups read the adapter's current item at the given position, so the adapter must
        // still hold the same data that was tapped.
        Company item = adapter.getItem(position);
        return item.getCompanyId();
    }

}
