/*
 * Shows the activity_test2 layout and binds its ListView. ButterKnife.bind must follow
 * setContentView so the view exists when it is looked up.
 */
package cc.a5156.logisticsguard.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class TestActivity2 extends Activity {

    @BindView(R.id.lv)
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
        ButterKnife.bind(this);
    }
}
