/*
 * A bottom tab bar that owns five fragments and shows one at a time, using hide/show transactions
 * on the hosting activity's fragment manager. setContent must be called first. It stores the
 * fragments by position, shows the last one, and only then installs the tab click listeners. Each
 * tab click, and each call to showRealNameFragment, hides the fragment shown last and shows the
 * chosen one. It also moves the tab highlight by calling clearClick on the previously selected
 * tab. lastShowFragment and lastClickTab are the shared state that these paths read and update.
 */
package cc.a5156.logisticsguard.home.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.view.BaseTabItem;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragment;

/**
 * 首页tab
 */
public class HomeTabView extends RelativeLayout implements View.OnClickListener{

    /**
     * The fragments are filled only by setContent and stay null until it runs.
     */
    private BaseFragment messageFragment, scanFragment, communicationFragment, meFragment;
    private RealNameFragment realNameFragment;
    /**
     * This is the fragment currently visible, which is the one that showFragment hides next.
     */
    private BaseFragment lastShowFragment;
    /** 上一个点击tab */
    private BaseTabItem lastClickTab;
    private final FragmentManager manager;

    @BindView(R.id.tabMessage)
    BaseTabItem tabMessage;
    @BindView(R.id.tabCommunication)
    BaseTabItem tabCommunication;
    @BindView(R.id.tabScan)
    BaseTabItem tabScan;
    @BindView(R.id.tabRealName)
    BaseTabItem tabRealName;
    @BindView(R.id.tabMe)
    BaseTabItem tabMe;


    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast needs the view to be created inside a HomeActivity. Any other context throws a
        // ClassCastException.
        manager = ((HomeActivity)context).getSupportFragmentManager();
        // Inflating must come before ButterKnife.bind, because the tab views are children added by
        // this inflate.
        inflate(context, R.layout.home_tabview, this);
        ButterKnife.bind(this);
    }

    /**
     * The fragments are read by position: 0 message, 1 communication, 2 scan, 3 real-name, 4 me.
     * Fewer than five throws an ArrayIndexOutOfBoundsException. Index 3 must be a
     * RealNameFragment, or the cast fails.
     */
    public void setContent(BaseFragment... fragments) {
        messageFragment = fragments[0];
        communicationFragment = fragments[1];
        scanFragment = fragments[2];
        realNameFragment = (RealNameFragment) fragments[3];
        meFragment = fragments[4];
        FragmentTransaction transaction = manager.beginTransaction();
        // All passed fragments are hidden first, so only the me fragment is visible once this
        // single transaction commits.
        for (BaseFragment fragment : fragments) {
            transaction.hide(fragment);
        }
        transaction.show(meFragment);
        lastShowFragment = meFragment;
        // setListener has not run yet, so this click does not reach onClick here. lastClickTab is
        // therefore set by hand on the next line.
        tabMe.performClick();
        lastClickTab = tabMe;
        transaction.commit();
        setListener();
    }

    private void setListener() {
        tabMessage.setOnClickListener(this);
        tabCommunication.setOnClickListener(this);
        tabScan.setOnClickListener(this);
        tabRealName.setOnClickListener(this);
        tabMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tabMessage:
                showFragment(messageFragment);
                // The guard skips clearClick when the same tab is tapped again. lastClickTab is
                // non-null here because setContent set it before any listener existed. The same
                // pattern repeats for each tab.
                if(lastClickTab != tabMessage){
                    lastClickTab.clearClick();
                    lastClickTab = tabMessage;
                }
                break;
            case R.id.tabCommunication:
                showFragment(communicationFragment);
                if(lastClickTab != tabCommunication){
                    lastClickTab.clearClick();
                    lastClickTab = tabCommunication;
                }
                break;
            case R.id.tabScan:
                showFragment(scanFragment);
                if(lastClickTab != tabScan){
                    lastClickTab.clearClick();
                    lastClickTab = tabScan;
                }
                break;
            case R.id.tabRealName:
                showFragment(realNameFragment);
                if(lastClickTab != tabRealName){
                    lastClickTab.clearClick();
                    lastClickTab = tabRealName;
                }
                break;
            case R.id.tabMe:
                showFragment(meFragment);
                if(lastClickTab != tabMe){
                    lastClickTab.clearClick();
                    lastClickTab = tabMe;
                }
                break;
        }
    }

    private void showFragment(BaseFragment fragment) {

        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding and showing happen in one transaction, so the switch is applied as a single step.
        transaction.hide(lastShowFragment);
        transaction.show(fragment);
        lastShowFragment = fragment;
        transaction.commit();
    }

    /**
     * 展示 实名认证 指定Fragment
     */
    public void showRealNameFragment(int which, String waybill) {
        showFragment(realNameFragment);
        // lastClickTab is moved to tabRealName before performClick. The onClick that this triggers
        // therefore sees the same tab and does not call clearClick a second time. It only repeats
        // the hide/show of the already-shown fragment.
        if(lastClickTab != tabRealName){
            lastClickTab.clearClick();
            lastClickTab = tabRealName;
            tabRealName.performClick();
        }
        // The child view is chosen after the real-name fragment is visible. which and waybill are
        // passed through unchanged.
        realNameFragment.showChildFragment(which, waybill);
    }
}
