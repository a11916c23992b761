/*
 * Callback that receives the fragment which has just been selected.
 */
package cc.a5156.logisticsguard.common.interfaces;

import android.support.v4.app.Fragment;

/**
 * 子页面被选中的监听
 */
public interface OnFragmentSelectedListener {

    void onFragmentSelected(Fragment fragment);
}
