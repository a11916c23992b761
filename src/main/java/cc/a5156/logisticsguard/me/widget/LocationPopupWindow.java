/*
 * A popup for choosing a province, then a city, then a county, shown as three radio-button tabs
 * over three lists with only one list visible. Provinces come from setData, cities come from the
 * chosen Province object, and counties are fetched with MeHttp.getZoneList and delivered to
 * zoneCallback. Picks are held in mProvince, mCity and mZone, while index records the deepest
 * confirmed level. Each dismiss restores the activity's dimmed background and reports the combined
 * name and that level's id to the LocationSelectListener.
 */
package cc.a5156.logisticsguard.me.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.entity.HttpResponseArray;
import cc.a5156.logisticsguard.common.http.OkHttpClientManager;
import cc.a5156.logisticsguard.me.adapter.LocationPopupWindowCityAdapter;
import cc.a5156.logisticsguard.me.adapter.LocationPopupWindowProvinceAdapter;
import cc.a5156.logisticsguard.me.adapter.LocationPopupWindowZoneAdapter;
import cc.a5156.logisticsguard.me.entity.City;
import cc.a5156.logisticsguard.me.entity.Province;
import cc.a5156.logisticsguard.me.entity.Zone;
import cc.a5156.logisticsguard.me.http.MeHttp;

import com.squareup.okhttp.Request;

import java.util.List;

public class LocationPopupWindow extends PopupWindow implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * The host activity inflates the layout and is the window that gets dimmed while the popup is
     * showing.
     */
    private Activity activity;
    @BindView(R.id.rbProvince)
    RadioButton rbProvince;
    @BindView(R.id.rbCity)
    RadioButton rbCity;
    @BindView(R.id.rbZone)
    RadioButton rbZone;
    @BindView(R.id.lvProvince)
    ListView lvProvince;
    @BindView(R.id.lvCity)
    ListView lvCity;
    @BindView(R.id.lvZone)
    ListView lvZone;
    private LocationPopupWindowProvinceAdapter provinceAdapter;
    private LocationPopupWindowCityAdapter cityAdapter;
    private LocationPopupWindowZoneAdapter zoneAdapter;
    private Province mProvince;
    private City mCity;
    private Zone mZone;
    /**
     * Deepest confirmed level, read by dismiss: -1 means nothing, 0 province, 1 city, 2 county;
     * tab clicks move it back one level.
     */
    private int index = -1;

    public LocationPopupWindow(Activity activity) {
        this.activity = activity;
        // Must run before the adapters are set, because it inflates the layout and binds the lists
        // and radio buttons.
        initPopupWindow();

        provinceAdapter = new LocationPopupWindowProvinceAdapter(activity);
        cityAdapter = new LocationPopupWindowCityAdapter(activity);
        zoneAdapter = new LocationPopupWindowZoneAdapter(activity);
        lvProvince.setAdapter(provinceAdapter);
        lvCity.setAdapter(cityAdapter);
        lvZone.setAdapter(zoneAdapter);
        lvProvince.setOnItemClickListener(this);
        lvCity.setOnItemClickListener(this);
        lvZone.setOnItemClickListener(this);

        setListener();
    }

    private void initPopupWindow() {
        // Inflated with a null parent because the popup sets its own width and height afterwards.
        View view = View.inflate(activity, R.layout.popupwindow_location, null);
        ButterKnife.bind(this, view);

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体背景透明
        this.setBackgroundDrawable(new ColorDrawable());
        //设置点击屏幕外，窗口消失
        this.setOutsideTouchable(true);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置popupwindow出现和消失时的动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
    }

    private void setListener() {
        rbProvince.setOnCheckedChangeListener(this);
        rbCity.setOnCheckedChangeListener(this);
        rbZone.setOnCheckedChangeListener(this);
        rbProvince.setOnClickListener(this);
        rbCity.setOnClickListener(this);
        rbZone.setOnClickListener(this);
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The dim applies to the activity's window, not the popup's, so everything behind the
        // popup drops to half opacity once it appears.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

        //设置popupwindow背景屏幕透明度；此值在0-1之间(0.0-1.0)
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);


    }

    @Override
    public void dismiss() {
        // Every dismiss restores full opacity and reports the current selection, not only the
        // dismiss that follows a county pick.
        super.dismiss();
        //设置popupwindow在销毁时恢复原先透明度
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //设置popupwindow背景屏幕透明度；1.0f完全不透明
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);

        // These defaults are what gets reported when index is -1: id -1 and an empty name.
        long id = -1;
        String name = "";
        switch (index) {

            case 0:
                id = mProvince.getId();
                name = mProvince.getName();
                break;
            case 1:
                id = mCity.getId();
                // Names are joined without separators; for example, province "A" and city "B"
                // report "AB" with the city's id.
                name = mProvince.getName() + mCity.getName();
                break;
            case 2:
                id = mZone.getId();
                name = mProvince.getName() + mCity.getName() + mZone.getName();
                break;
            default:
                break;
        }
        // The listener must be registered through setLocationListener before the popup can be
        // dismissed.
        locationListener.onLocationSelected(name, id);
    }

    public void setData(List<Province> data) {
        // Only the province list is filled from outside; the city and county lists follow from
        // taps.
        provinceAdapter.setDatas(data);
    }

    private OkHttpClientManager.ResultCallback<HttpResponseArray<Zone>> zoneCallback = new OkHttpClientManager.ResultCallback<HttpResponseArray<Zone>>() {
        @Override
        public void onError(Request request, Exception e) {
            // Failures are only logged, so the county list stays as it was, which is empty after a
            // city tap because that tap cleared it.
            Log.e("ZZZ", "onError----->" + e.getMessage());
        }

        @Override
        public void onResponse(HttpResponseArray<Zone> response) {
            Log.e("ZZZ", "onResponse----->" + response.toString());
            List<Zone> data = response.getData();
            // Replaces the county list with the data in the reply.
            zoneAdapter.setDatas(data);
            zoneAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Log.e("ZZZ", "onCheckedChanged");
        // Unchecking is ignored; only the tab that becomes checked decides which list is shown.
        if (isChecked) {


            switch (buttonView.getId()) {
                case R.id.rbProvince:
                    lvProvince.setVisibility(View.VISIBLE);
                    lvCity.setVisibility(View.GONE);
                    lvZone.setVisibility(View.GONE);
                    // Going back to provinces hides the later tabs, because their picks depend on
                    // the province being chosen again.
                    rbCity.setVisibility(View.GONE);
                    rbZone.setVisibility(View.GONE);
                    break;
                case R.id.rbCity:
                    lvCity.setVisibility(View.VISIBLE);
                    lvProvince.setVisibility(View.GONE);
                    lvZone.setVisibility(View.GONE);
                    // rbCity stays visible so the user can step back to it.
                    rbZone.setVisibility(View.GONE);
                    break;
                case R.id.rbZone:
                    lvZone.setVisibility(View.VISIBLE);
                    lvProvince.setVisibility(View.GONE);
                    lvCity.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        long cityId;
        switch (parent.getId()) {
            case R.id.lvProvince:
                // A province tap confirms level 0 and clears the previous cities before loading
                // this province's own city list.
                index = 0;
                cityAdapter.clear();
                mProvince = provinceAdapter.getItem(position);
                // 点击省份后显示市
                List<City> cityList = mProvince.getCityList();
                cityAdapter.setDatas(cityList);
                rbProvince.setText(mProvince.getName());
                rbCity.setVisibility(View.VISIBLE);
                // Checking rbCity fires onCheckedChanged, which makes the city list the visible
                // one; rbZone works the same way below.
                rbCity.setChecked(true);

                break;
            case R.id.lvCity:
                index = 1;
                // Counties are cleared immediately so those from an earlier city don't show while
                // the request is running.
                zoneAdapter.clear();
                mCity = cityAdapter.getItem(position);
                rbCity.setText(mCity.getName());
                rbZone.setVisibility(View.VISIBLE);
                rbZone.setChecked(true);
                //选择市后查询县
                cityId = mCity.getId();
                // The reply comes later in zoneCallback; until then the county tab shows an empty
                // list.
                MeHttp.getZoneList(cityId, zoneCallback);

                break;
            case R.id.lvZone:
                index = 2;
                mZone = zoneAdapter.getItem(position);
                rbZone.setText(mZone.getName());
                //拿到区域，结束选择区域
                dismiss();
                break;
        }

    }

    private LocationSelectListener locationListener;

    public void setLocationListener(LocationSelectListener listener) {
        locationListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab sets index to the level before it, so closing now reports only what is
        // still confirmed: the province tab means nothing, the city tab means the province, the
        // county tab means the city. The tab's text is then reset to the prompt.
        switch (v.getId()) {
            case R.id.rbProvince:
                index = -1;
                break;
            case R.id.rbCity:
                index = 0;
                break;
            case R.id.rbZone:
                index = 1;
                break;
        }
        ((RadioButton) v).setText("请选择");
    }


    /**
     * 获取已经选择的区域
     */
    public interface LocationSelectListener {
        /**
         * location is the joined names and locationId the deepest picked level's id, or an empty
         * string and -1 when nothing is confirmed.
         */
        void onLocationSelected(String location, long locationId);
    }
}
