/*
 * Shows the locally saved normal-fetch records that have not yet been committed, in a swipeable
 * list. When the view is created, the list is restored from SQLiteUtil under "normal_fetch_list".
 * In onPause, the adapter's current data is written back under the same key. The adapter and the
 * CommitBar are wired to each other. Tapping a row opens NormalFetchActivity for that record, and
 * a RESULT_OK return removes the row. Swiping a row shows a single delete item that removes it at
 * once.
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
import cc.a5156.logisticsguard.me.activity.NormalFetchActivity;
import cc.a5156.logisticsguard.me.adapter.NormalFetchTempAdapter;
import cc.a5156.logisticsguard.me.view.CommitBar;
import cc.a5156.logisticsguard.realname.entity.NormalFetch;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NormalFetchTempFragment extends BaseFragment implements SwipeMenuListView.OnMenuItemClickListener {
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.commitBar)
    CommitBar commitBar;

    private NormalFetchTempAdapter adapter;
    /**
     * Row id from the last tap, kept so onActivityResult knows which row to remove when
     * NormalFetchActivity returns.
     */
    private long clickId;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_normalfetchtemp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new NormalFetchTempAdapter(context);
        // The adapter and the bar hold each other: the adapter gets the bar here, and the bar
        // sends its actions back to the adapter as its listener.
        adapter.setCommitBar(commitBar);
        commitBar.setCommitBarListener(adapter);
        lv.setAdapter(adapter);

        // Restores the list that onPause saved. The TypeToken keeps the List<NormalFetch> element
        // type for Gson, which a plain List.class would lose.
        List<NormalFetch> normalFetches = GsonUtil.json2Obj(SQLiteUtil.get("normal_fetch_list"), new TypeToken<List<NormalFetch>>() {
        }.getType());
        adapter.update(normalFetches);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickId = id;
                Intent intent = new Intent(context, NormalFetchActivity.class);
                // The row id, cast to int, picks the record sent to the detail screen, and the
                // same value later picks the row to delete.
                intent.putExtra("intent_key_normarlfetch", adapter.getItem((int) id));
                // Started for a result so that a RESULT_OK return can drop this row from the draft
                // list.
                startActivityForResult(intent, 1001);
            }
        });

        setMenu();
    }

    private void setMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                addTitle(menu, context.getString(R.string.delete), R.color.white, R.color.red);
            }
        };
        // set creator
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(this);
    }

    /**
     * Builds one swipe-menu button whose width follows its text. The title is measured with a
     * Paint set to size 12, 40 is added, and the sum goes through DisplayUtil.dip2px. For example,
     * a title measuring 26 becomes dip2px(66).
     */
    private void addTitle(SwipeMenu menu, String title, int titleColor, int titleBg) {
        SwipeMenuItem openItem = new SwipeMenuItem(context);
        openItem.setTitle(title);
        Paint p = new Paint();
        p.setTextSize(12);
        openItem.setWidth((int) DisplayUtil.dip2px(context, (int) p.measureText(title) + 40));
        openItem.setTitleSize(12);
        openItem.setTitleColor(getResources().getColor(titleColor));
        // titleBg is a color resource id, handed to the item as its background.
        openItem.setBackground(titleBg);
        menu.addMenuItem(openItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the deletions made here when the user leaves or the fragment
        // is covered.
        SQLiteUtil.save("normal_fetch_list", GsonUtil.obj2Json(adapter.getDatas()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return removes the row remembered in clickId; any other result leaves
        // the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            adapter.delete((int) clickId);
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // position is the swiped row. The creator adds exactly one item, so index is always 0 and
        // is not needed.
        adapter.delete(position);
        // Returning false lets the swipe-menu library close the menu after the click.
        return false;
    }

}
