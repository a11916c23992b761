/*
 * Input field with a clear button. The inner EditText takes the hint and inputType given in XML.
 * The clear view is visible only while the field is enabled and holds text. A text watcher
 * re-evaluates this after every edit, so typing, setText and the clear button all update it.
 * setReadOnly disables the field and then re-evaluates once.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.adapter.ZTextWatcher;

/**
 * 带清除按钮(X)的输入框。布局里的 android:hint、android:inputType 交给内部输入框
 */
public class EditTextWithX extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.tvClear)
    TextView tvClear;

    private Context context;

    public EditTextWithX(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.edittext_with_x, this);
        ButterKnife.bind(this);
        // Must follow bind, because initAttrs writes the hint and input type into etInput.
        initAttrs(attrs);

        tvClear.setOnClickListener(this);
        etInput.addTextChangedListener(new ZTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                showClear();
            }
        });
        // Sets the starting visibility; no text change has happened yet to trigger the watcher.
        showClear();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithX);
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                case R.styleable.EditTextWithX_android_hint:
                    etInput.setHint(a.getString(itemSource));
                    break;
                case R.styleable.EditTextWithX_android_inputType:
                    // The default applies only if the stored value cannot be read as an integer.
                    etInput.setInputType(a.getInt(itemSource, InputType.TYPE_CLASS_TEXT));
                    break;
            }
        }
        a.recycle();
    }

    /** 有内容且可编辑时才显示X */
    private void showClear() {
        tvClear.setVisibility(etInput.isEnabled() && etInput.length() > 0 ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires the watcher, which then hides the clear view.
        etInput.setText("");
    }

    public String getText() {
        return etInput.getText().toString();
    }

    public void setText(String text) {
        etInput.setText(text);
        // Puts the cursor after the new text rather than at its start.
        etInput.setSelection(etInput.length());
    }

    /** 只读：不可编辑，隐藏X */
    public void setReadOnly() {
        // Disabling does not change the text, so the watcher does not run and visibility has to be
        // recomputed here.
        etInput.setEnabled(false);
        showClear();
    }
}
