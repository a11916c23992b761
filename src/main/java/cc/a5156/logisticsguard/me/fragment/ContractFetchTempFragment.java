/*
 * Lists contract-fetch records kept locally under the key "contract_fetch_list". The JSON stored
 * there is parsed into the adapter when the view is created, and the adapter's current data is
 * written back on every pause. Tapping a row opens ContractFetchActivity for that item with
 * request code 1003, and a RESULT_OK answer removes the item. Swiping a row shows a single red
 * Delete button that removes it directly.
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
import cc.a5156.logisticsguard.me.activity.ContractFetchActivity;
import cc.a5156.logisticsguard.me.adapter.ContractFetchTempAdapter;
import cc.a5156.logisticsguard.me.view.CommitBar;
import cc.a5156.logisticsguard.realname.entity.ContractFetch;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ContractFetchTempFragment extends BaseFragment implements
		SwipeMenuListView.OnMenuItemClickListener {

	@BindView(R.id.lv) SwipeMenuListView lv;
	@BindView(R.id.commitBar) CommitBar commitBar;
	
	private ContractFetchTempAdapter adapter;
	private long clickId;//点击的项目ID，用于接收跳转回来的结果

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new ContractFetchTempAdapter(context);
		// Adapter and commit bar reference each other: the adapter holds the bar, and the bar
		// reports its events to the adapter.
		adapter.setCommitBar(commitBar);
		commitBar.setCommitBarListener(adapter);
		lv.setAdapter(adapter);
		
		// The TypeToken keeps the full element type List<ContractFetch>, so Gson builds
		// ContractFetch objects rather than generic maps.
		List<ContractFetch> list = GsonUtil.json2Obj(SQLiteUtil.get("contract_fetch_list"), new TypeToken<List<ContractFetch>>(){}.getType());
		adapter.update(list);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clickId = id;
				Intent intent = new Intent(context, ContractFetchActivity.class);
				// clickId is stored before the launch so onActivityResult knows which row the
				// returned result refers to.
				intent.putExtra("intent_key_contractfetch", adapter.getItem((int) id));
				startActivityForResult(intent, 1003);
			}
		});
		setMenu();
	}
	
	private void setMenu() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Each row's menu holds only this item, so the index passed to onMenuItemClick is
				// always 0.
				addTitle(menu, context.getString(R.string.delete), R.color.white, R.color.red);
			}
		};
		lv.setMenuCreator(creator);
		lv.setOnMenuItemClickListener(this);	
	}
	
	private void addTitle(SwipeMenu menu,String title,int titleColorId,int colorId){
        SwipeMenuItem item = new SwipeMenuItem(context);
        item.setTitle(title);
        Paint p=new Paint();
        p.setTextSize(12);
        // Width is the title's measured width in a Paint with text size 12, plus 40, converted
        // from dp to px; for example a title measuring 30 gives dip2px(70).
        item.setWidth((int) DisplayUtil.dip2px(context, (int)p.measureText(title)+40));  
        item.setTitleSize(12);  
        item.setTitleColor(getResources().getColor(titleColorId));  
        item.setBackground(colorId);
        menu.addMenuItem(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same key that onViewCreated reads, so deletions made here are still there the
		// next time the list is built.
		SQLiteUtil.save("contract_fetch_list", GsonUtil.obj2Json(adapter.getDatas()));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==Activity.RESULT_OK){
			// Only RESULT_OK removes the row; a cancelled screen leaves the list unchanged.
			adapter.delete((int) clickId);
		}
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		adapter.delete(position);
		// Returning false lets the swipe menu close itself after the delete.
		return false;
	}

	@Override
	public int getLayoutID() {
		return R.layout.fragment_contractfetchtemp;
	}
}
