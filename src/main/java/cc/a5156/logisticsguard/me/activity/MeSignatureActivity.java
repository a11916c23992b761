/*
 * Edits a short personal signature kept in SQLiteUtil under "signature". initData loads the stored
 * text, or an empty string, into the editor and puts the cursor at the end. A watcher shows the
 * current length against 30, and Save writes the text back and closes. The title bar's back action
 * closes without saving, and warns with a toast first if the text differs from what was loaded.
 */
package cc.a5156.logisticsguard.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.ZTextWatcher;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.util.SQLiteUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.TitleBar;

public class MeSignatureActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.etSignature)
    EditText etSignature;
    @BindView(R.id.btSave)
    Button btSave;

    /**
     * Holds the text as loaded, and the back handler compares against it to detect unsaved edits.
     */
    private String signature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        signature = SQLiteUtil.get("signature");
        if (signature == null) {
            // Using an empty string instead of null keeps the equals call in the back handler from
            // throwing.
            signature = "";
        }
        etSignature.setText(signature);
        etSignature.setSelection(etSignature.length());
    }

    @Override
    protected void setListener() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!signature.equals(etSignature.getText().toString()))
                    ToastUtil.showToast(context, "有变动，未保存！");
                finish();
            }
        });

        etSignature.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // For example, 12 characters show as "12/30". This watcher only reports the length
                // and does not trim or block longer text.
                tvCount.setText(s.length() + "/30");
            }
        });

        btSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SQLiteUtil.save("signature", etSignature.getText().toString());
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mesignature;
    }
}
