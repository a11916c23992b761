/*
 * Keeps a list of scanned strings in a swipe-menu list, where swiping a row shows a copy action
 * and a delete action. onViewCreated creates the adapter, attaches it, builds the swipe menu and
 * wires the two buttons. After that, each onScanResult call appends a row and scrolls to it.
 * Cancel and complete both empty the list. The adapter is the state every handler shares, so none
 * of them may run before onViewCreated.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.DisplayUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.scan.adapter.ScanListAdapter;
import cc.a5156.logisticsguard.scan.widget.ItemBlackDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class ScanChucangFragment extends ScanBaseFragment implements View.OnClickListener, ItemBlackDialog.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {
    @BindView(R.id.lv)
    SwipeMenuListView lv;

    @BindView(R.id.btCancel)
    Button btCancel;
    @BindView(R.id.btComplete)
    Button btComplete;

    private ScanListAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ScanListAdapter(context);
        lv.setAdapter(adapter);

        initView();
        setListener();
    }

    private ItemBlackDialog myDialog;

    private void initView() {
        myDialog = new ItemBlackDialog(context, R.style.commondialog, this);
        setMenu();
    }

    private void setMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The order of these two calls fixes the index that onMenuItemClick receives: 0 is
                // copy, 1 is delete.
                addTitle(menu, context.getString(R.string.copyLogisticsNumber), R.color.white, R.color.theme_color_grey);
                addTitle(menu, context.getString(R.string.delete), R.color.white, R.color.red);
            }
        };
        // Clicks on the swiped items go to onMenuItemClick below.
        lv.setMenuCreator(creator);
        lv.setOnMenuItemClickListener(this);
    }

    private void addTitle(SwipeMenu menu, String title, int textColor, int backgroundColor) {
        SwipeMenuItem openItem = new SwipeMenuItem(
                context);
        // set item title
        openItem.setTitle(title);
        // set item title fontsize
        Paint paint = new Paint();
        paint.setTextSize(12);
        // Width is the title's measured width at text size 12 with the fraction dropped, plus 40,
        // passed through DisplayUtil.dip2px; a title measuring 48.6 gives 88 before conversion.
        openItem.setWidth((int) DisplayUtil.dip2px(context, (int) paint.measureText(title) + 40));
        // The title size matches the paint used to measure it. The text color below is resolved to
        // a color value, while the background gets the resource id itself.
        openItem.setTitleSize(12);
        // set item title font color
        openItem.setTitleColor(getResources().getColor(textColor));
        // set item background
        openItem.setBackground(backgroundColor);
        // add to menu
        menu.addMenuItem(openItem);
    }

    private void setListener() {
        btCancel.setOnClickListener(this);
        btComplete.setOnClickListener(this);
    }

    /**
     * Builds ten consecutive numeric strings, from the lower bound up to but not including the
     * upper one.
     */
    private List<String> createDatas() {
        List<String> list = new ArrayList<>();
        for (int i = 1325456562; i < 1325456572; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private View currentItemView;
    private int longClickPosition;

    @Override
    public void onItemClicked(int position) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onScanResult(String scanResult) {
        adapter.add(scanResult);
        // Adding first makes the count at least one, so count - 1 is never negative; with three
        // rows it selects index 2, the newest scan.
        lv.setSelection(adapter.getCount() - 1);//跳转到最后一条
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                // Both buttons drop every row; only complete confirms with a toast.
                adapter.clear();
                break;
            case R.id.btComplete:
                adapter.clear();
                ToastUtil.showToast(context, "操作成功！");
                break;
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // Puts the row's text on the system clipboard as plain text labelled
                // logisticsNumber, then shows the same text in a toast.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("logisticsNumber", adapter.getItem(position)));
                ToastUtil.showToast(context, adapter.getItem(position));
                break;
            case 1:
                adapter.delete(position);
                break;
        }
        // Returning false lets the list close the open swipe menu after the action.
        return false;
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_scan_chucang;
    }
}
