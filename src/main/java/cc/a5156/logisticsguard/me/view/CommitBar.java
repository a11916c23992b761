/*
 * A bottom bar inflated into this LinearLayout, with a select-all checkbox, a selected-count label
 * and a commit button. The host registers one CommitBarListener, which receives checkbox changes
 * as onSelectAll and button clicks as onCommit. The host calls onItemSelect to write the current
 * count into the label.
 */
package cc.a5156.logisticsguard.me.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

public class CommitBar extends LinearLayout implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.cbSelectAll)
    CheckBox cbSelectAll;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btCommit)
    Button btCommit;
    private String sCount;

    public CommitBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come before binding so the three child views exist when ButterKnife looks
        // them up.
        inflate(context, R.layout.commitbar, this);
        ButterKnife.bind(this);
        initAttrs(attrs);

        // sCount is a format string that takes the count as its only argument in onItemSelect.
        sCount = getResources().getString(R.string.sCount);
        // Only the checkbox listener is attached here; the commit button gets its click listener
        // in setCommitBarListener.
        cbSelectAll.setOnCheckedChangeListener(this);
    }

    private void initAttrs(AttributeSet attrs) {
    }

    public void onItemSelect(int count) {
        // For example, a count of 3 fills the format string's placeholder with 3.
        tvCount.setText(String.format(sCount, count));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checking and unchecking are forwarded, so the host receives false as well as true.
        listener.onSelectAll(isChecked);
    }


    public void setCommitBarListener(CommitBarListener listener) {
        this.listener = listener;
        btCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onCommit();
    }

    private CommitBarListener listener;

    public interface CommitBarListener {
        void onCommit();

        void onSelectAll(boolean checked);
    }

}
