/*
 * Fragment on the fragment_message2 layout whose buttons are bound by ButterKnife. Only
 * btCallHistory gets a click listener here, and clicking it opens CallHistoryActivity.
 */
package cc.a5156.logisticsguard.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.message.temp.CallHistoryActivity;

/**
 * 消息（测试入口）
 */
public class MessageFragment2 extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btTest)
    Button btTest;
    @BindView(R.id.btCallHistory)
    Button btCallHistory;
    @BindView(R.id.btStartService)
    Button btStartService;
    @BindView(R.id.btStopService)
    Button btStopService;
    @BindView(R.id.btPlayRecord)
    Button btPlayRecord;
    @BindView(R.id.btIDReader)
    Button btIDReader;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_message2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btCallHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.btCallHistory:
                // context is inherited from BaseFragment. The activity is started without
                // expecting a result.
                startActivity(new Intent(context, CallHistoryActivity.class));
                break;
        }
    }
}
