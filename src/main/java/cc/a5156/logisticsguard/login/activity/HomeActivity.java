/*
 * Hosts the five main tabs. It creates one fragment per tab, adds all of them to the content
 * container in a single transaction, and hands them to HomeTabView.setContent. Afterwards it
 * checks the stored user's audit status and shows a dialog prompting real-name verification unless
 * that status is 2. Results from other screens come back through onActivityResult: code 0 switches
 * to the real-name tab, and a fixed set of codes is forwarded to RealNameFragment. Back moves the
 * task to the background instead of closing the activity.
 */
package cc.a5156.logisticsguard.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.StartActivity;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.widget.CommonDialog;
import cc.a5156.logisticsguard.communication.fragment.CommunicationFragment;
import cc.a5156.logisticsguard.home.view.HomeTabView;
import cc.a5156.logisticsguard.me.fragment.MeFragment;
import cc.a5156.logisticsguard.message.fragment.MessageFragment2;
import cc.a5156.logisticsguard.realname.fragment.RealNameFragment;
import cc.a5156.logisticsguard.scan.fragment.ScanFragment;

/**
 * 主界面视图
 */

public class HomeActivity extends FragmentActivity {

    /**
     * Fragment fields are assigned in initFragments; realNameFragment is also used by
     * onActivityResult to forward results, so it must exist before any result arrives.
     */
    private MessageFragment2 messageFragment;
    private CommunicationFragment communicationFragment;
    private ScanFragment scanFragment;
    private RealNameFragment realNameFragment;
    private MeFragment meFragment;
    /**
     * Set by ButterKnife.bind in onCreate; nothing may use it before that call.
     */
    @BindView(R.id.homeTabView)
    HomeTabView homeTabView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding has to come after setContentView so the views exist, and before initData, whose
        // initFragments calls homeTabView.setContent.
        ButterKnife.bind(this);
        PublicUtil.setWindowStatusBarColor(this, R.color.black);
        initData();
    }

    private void initData() {
        initFragments();
        initRealNameDialog();
    }

    private void initRealNameDialog() {
        // Status 0 or 3 shows a prompt whose button opens the verification screen; 1 shows an
        // in-progress message with no button listener set here; 2 returns without a dialog; any
        // other value still shows the dialog, with an empty message.
        final CommonDialog realNameDialog = new CommonDialog(this);
        String messageStr = "";
        switch (PublicUtil.getUser().getAuditStatus()) {
            case 0: // 还未认证
            case 3: // 认证失败
                // The two line separators leave a blank line between the two prompt strings.
                messageStr = getString(R.string.realname_confirm_s1) + System.lineSeparator() + System.lineSeparator() + getString(R.string.realname_confirm_s2);
                realNameDialog.setBtListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StartActivity.getInstance().startRealNameConfirmActivity(HomeActivity.this); // 用户申请认证
                        realNameDialog.dismiss();
                    }
                });
                realNameDialog.setBtText(getString(R.string.realname_confirm));
                break;
            case 1: // 认证中
                messageStr = getString(R.string.dialog_audit_ing);
                break;
            case 2: // 认证成功
                // Verified users get no dialog at all.
                return;
            default:
                break;
        }
        realNameDialog.setMessage(messageStr);
        realNameDialog.show();
    }

    private void initFragments() {
        messageFragment = new MessageFragment2();
        communicationFragment = new CommunicationFragment();
        scanFragment = new ScanFragment();
        realNameFragment = new RealNameFragment();
        meFragment = new MeFragment();

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // getFragments lists what the manager already holds; after the activity is recreated,
        // those are the fragments the system restored, and they are removed in the same
        // transaction that adds the new ones.
        for (Fragment restored : manager.getFragments()) {
            transaction.remove(restored); // 页面重建时，先移走系统恢复的旧页面，免得叠在新页面上
        }
        // All five go into the same container and none is hidden here; which one shows is left to
        // HomeTabView.
        transaction.add(R.id.content, messageFragment);
        transaction.add(R.id.content, communicationFragment);
        transaction.add(R.id.content, scanFragment);
        transaction.add(R.id.content, realNameFragment);
        transaction.add(R.id.content, meFragment);
        // commit schedules the transaction on the main thread instead of running it at once, so
        // the fragments are not attached yet when setContent runs.
        transaction.commit();

        homeTabView.setContent(messageFragment, communicationFragment, scanFragment, realNameFragment, meFragment);

    }


    /**
     * 当在主界面按下"返回按钮"时，使主界面变为后台运行状态
     */
    @Override
    public void onBackPressed() {
        // Passing true lets the task move back whether or not this is its root activity; the
        // activity stays alive, so its tabs and state survive a relaunch.
        moveTaskToBack(true);
    }

    /**
     * 跳转到 HomeTabView -> "RealNameFragment"
     */
    public void gotoRealNameFragment(int itemIndex, String waybill) {
        // Entry for callers that already have the tab index and waybill; it does the same switch
        // as request code 0 in onActivityResult.
        homeTabView.showRealNameFragment(itemIndex, waybill);
    }

    /**
     * 接收从各个 Activity 传回来的数据
     *
     * @param requestCode  请求码
     * @param resultCode   结果码
     * @param data         Intent对象
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are plain numbers shared with the screens that start these activities; any
        // code not listed is ignored.
        switch (requestCode) {
            case 0: // 实名认证返回结果，切换到 RealNameFragment 显示
                if (resultCode == Activity.RESULT_OK) {
                    // -1 when the extra is missing, and it is passed on unchanged; a RESULT_OK
                    // reply for code 0 must carry an Intent, since data is read directly.
                    int itemIndex = data.getIntExtra("intent_key_realname_index", -1);
                    String waybill = data.getStringExtra("intent_key_realname_result");
                    homeTabView.showRealNameFragment(itemIndex, waybill);
                }
                break;
            case 1: // 以下结果交给 RealNameFragment 处理
            case 11:
            case 12:
            case 13:
            case 14:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    // Only successful results are forwarded, and the fragment gets the original
                    // request code to tell them apart.
                    realNameFragment.handleActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }
}
