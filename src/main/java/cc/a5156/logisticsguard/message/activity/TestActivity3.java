/*
 * An empty Activity subclass with no views or overrides of its own.
 */
package cc.a5156.logisticsguard.message.activity;

import android.app.Activity;

public class TestActivity3 extends Activity {

}
