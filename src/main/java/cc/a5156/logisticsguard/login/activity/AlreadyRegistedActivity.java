/*
 * Tells the user that an account is already registered, showing its user name and mobile number,
 * and offers two choices. Confirming opens LoginActivity with the mobile number and a confirmation
 * flag. Choosing another account returns result code 100 to the caller and closes this screen. The
 * User arrives as a serialized intent extra and is read in initData, before either button can act
 * on it.
 */
package cc.a5156.logisticsguard.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.login.entity.User;

public class AlreadyRegistedActivity extends BaseActivity {

    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvAlreadyRegistedTip)
    TextView tvAlreadyRegistedTip;
    @BindView(R.id.btConfirmed)
    Button btConfirmed;
    @BindView(R.id.btChangAnother)
    Button btChangAnother;
    /**
     * This is the user passed in by the caller. Both click branches read from it.
     */
    private User user;

    @Override
    protected int getContentView() {
        return R.layout.activity_alreadyregisted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // A missing extra gives null, and the next line then throws a NullPointerException.
        user = (User) getIntent().getSerializableExtra("intent_key_user");
        tvUserName.setText(user.getUserName());
        // The layout's own tip text serves as the format pattern, and the mobile number is
        // substituted into it. If the text has no format specifier, it is shown unchanged.
        tvAlreadyRegistedTip.setText(String.format(tvAlreadyRegistedTip.getText().toString(), user.getMobile()));
    }

    @Override
    protected void setListener() {
        // Passing this works because BaseActivity is a View.OnClickListener, which onClick
        // overrides below.
        btConfirmed.setOnClickListener(this);
        btChangAnother.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btConfirmed:
                // LoginActivity is started on top of this screen, and this screen is not finished
                // here.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("intent_key_user_confirmed", true);
                intent.putExtra("intent_key_user_mobile", user.getMobile());
                startActivity(intent);
                break;
            case R.id.btChangAnother:
                // The caller's own intent is sent back with result code 100, so the caller gets
                // its original extras along with the result.
                setResult(100, getIntent());
                finish();
                break;
        }
    }
}
