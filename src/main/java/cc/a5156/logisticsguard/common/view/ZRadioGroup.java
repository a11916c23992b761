/*
 * Makes RadioButtons nested inside row layouts act as one single-choice group. Each child layout
 * is searched recursively when it is added, and every button found reports its checks to the group
 * through one shared listener.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 可以分多行摆放的RadioGroup：直接子项照常，嵌在行布局里的RadioButton也参与单选
 */
public class ZRadioGroup extends RadioGroup {

    /** 行内的RadioButton被选中时交给RadioGroup处理 */
    private CompoundButton.OnCheckedChangeListener rowListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // Only checks are forwarded; the group's check call records the new id and
                // unchecks the previously checked button.
                check(buttonView.getId());
            }
        }
    };

    public ZRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All addView overloads end here, so rows added from XML and from code are both covered.
        // Only buttons already inside a row at this moment are wired.
        super.addView(child, index, params);
        if (child instanceof ViewGroup) {
            watchRow((ViewGroup) child);
        }
    }

    private void watchRow(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    // check works by id, so a button without one gets a unique id.
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(rowListener);
                if (((RadioButton) child).isChecked()) {
                    check(child.getId());
                }
            } else if (child instanceof ViewGroup) {
                watchRow((ViewGroup) child);
            }
        }
    }
}
