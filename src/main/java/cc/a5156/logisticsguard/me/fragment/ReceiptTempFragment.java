/*
 * Shows the receipt records kept on the device and not yet committed, in a swipeable list backed
 * by SQLiteUtil under "receipt_list". The list is read when the view is created and written back
 * in onPause. The adapter and the CommitBar are linked in both directions. Tapping a row opens
 * ReceiptActivity with request code 1002, and a RESULT_OK return removes that row. Swiping offers
 * one delete item that removes the row directly.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.util.DisplayUtil;
import cc.a5156.logisticsguard.common.util.GsonUtil;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.me.activity.ReceiptActivity;
import cc.a5156.logisticsguard.me.adapter.ReceiptTempAdapter;
import cc.a5156.logisticsguard.me.view.CommitBar;
import cc.a5156.logisticsguard.realname.entity.Receipt;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReceiptTempFragment extends BaseFragment implements SwipeMenuListView.OnMenuItemClickListener {
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.commitBar)
    CommitBar commitBar;

    private ReceiptTempAdapter adapter;
    /**
     * Id of the most recently tapped row, read back in onActivityResult to choose which row to
     * delete.
     */
    private long clickId;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_receipt;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ReceiptTempAdapter(context);
        // The bar is given to the adapter, and the adapter becomes the bar's listener, so each can
        // reach the other.
        adapter.setCommitBar(commitBar);
        commitBar.setCommitBarListener(adapter);
        lv.setAdapter(adapter);

        // Reads the JSON that onPause stored. The anonymous TypeToken carries List<Receipt> so
        // Gson builds Receipt objects.
        List<Receipt> list = GsonUtil.json2Obj(SQLiteUtil.get("receipt_list"), new TypeToken<List<Receipt>>() {
        }.getType());
        adapter.update(list);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickId = id;
                Intent intent = new Intent(context, ReceiptActivity.class);
                // The id is cast to int and used as the adapter index, both here and for the later
                // delete.
                intent.putExtra("intent_key_receipt", adapter.getItem((int) id));
                startActivityForResult(intent, 1002);
            }
        });

        setMenu();
    }

    private void setMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // The menu has a single delete entry, white text on red.
                addTitle(menu, context.getString(R.string.delete), R.color.white, R.color.red);
            }
        };
        // set creator
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(this);
    }

    private void addTitle(SwipeMenu menu, String title, int titleColor, int titleBg) {
        SwipeMenuItem openItem = new SwipeMenuItem(context);
        openItem.setTitle(title);
        Paint p = new Paint();
        p.setTextSize(12);
        // Width is the measured title at size 12 plus 40, converted by DisplayUtil.dip2px. A title
        // measuring 30 gives dip2px(70).
        openItem.setWidth((int) DisplayUtil.dip2px(context, (int) p.measureText(title) + 40));
        openItem.setTitleSize(12);
        openItem.setTitleColor(getResources().getColor(titleColor));
        openItem.setBackground(titleBg);
        menu.addMenuItem(openItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Persists the adapter's current rows under the same key that onViewCreated reads, so
        // swipe deletions survive leaving the screen.
        SQLiteUtil.save("receipt_list", GsonUtil.obj2Json(adapter.getDatas()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK keeps the row. RESULT_OK deletes the row at clickId.
        if (resultCode == Activity.RESULT_OK) {
            adapter.delete((int) clickId);
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Deletes the swiped row. index is ignored because the menu holds one item.
        adapter.delete(position);
        // false asks the swipe-menu library to close the opened menu.
        return false;
    }


}
