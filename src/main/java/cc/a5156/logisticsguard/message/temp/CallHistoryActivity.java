/*
 * Shows the device call history as plain text in one TextView, using a string that PublicUtil
 * builds from this activity's content resolver.
 */
package cc.a5156.logisticsguard.message.temp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.util.PublicUtil;

public class CallHistoryActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callhistory);
        TextView tvCallHistory = findViewById(R.id.tvCallHistory);
        tvCallHistory.setText("通讯记录");


        // The lookup runs synchronously inside onCreate, so the screen is not drawn until it
        // returns. The title text set just above is replaced before the first frame.
        String strCallHistoryList = PublicUtil.getCallHistoryList(null, getContentResolver());

        tvCallHistory.setTextSize(12);
        tvCallHistory.setText(strCallHistoryList);
    }
}
