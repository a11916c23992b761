/*
 * Base for the real-name child pages. RealNameFragment forwards activity results and scan strings
 * to whichever subclass is showing.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.content.Intent;

import cc.a5156.logisticsguard.common.base.BaseFragment;

public abstract class RealNameBaseFragment extends BaseFragment {

    abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    abstract void setScanResult(String result);
}
