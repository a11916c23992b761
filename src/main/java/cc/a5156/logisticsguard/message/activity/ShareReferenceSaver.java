/*
 * Saves and reads strings in the activity's default SharedPreferences. commit writes
 * synchronously, and getData returns "" when the key is absent.
 */
package cc.a5156.logisticsguard.message.activity;

import android.app.Activity;
import android.preference.PreferenceManager;

public class ShareReferenceSaver {

    public static  void saveData(Activity thisActivity, String saveKey, String saveData) {
        PreferenceManager.getDefaultSharedPreferences(thisActivity).edit().putString(saveKey, saveData).commit();
    }

    public static String getData(Activity thisActivity, String saveKey) {
        return PreferenceManager.getDefaultSharedPreferences(thisActivity).getString(saveKey, "");
    }
   
}
