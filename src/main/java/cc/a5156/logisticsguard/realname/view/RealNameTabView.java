/*
 * Three radio-button tabs that switch between three RealNameBaseFragment pages inside the hosting
 * HomeActivity. The constructor casts the context to reach the activity's support FragmentManager,
 * inflates and binds the buttons, styles the first two labels and registers itself as their check
 * listener. setOnFragmentSelectedListener must be called before setContent, which stores the
 * fragments, hides them and shows the first. After that, each checked-state change runs its own
 * transaction: checking shows the tab's fragment and reports it to the listener, and unchecking
 * hides it.
 */
package cc.a5156.logisticsguard.realname.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.interfaces.OnFragmentSelectedListener;
import cc.a5156.logisticsguard.login.activity.HomeActivity;
import cc.a5156.logisticsguard.realname.fragment.RealNameBaseFragment;

public class RealNameTabView extends RelativeLayout implements CompoundButton.OnCheckedChangeListener {

    private final HomeActivity homeActivity;
    @BindView(R.id.rb0)
    RadioButton rb0;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    private final FragmentManager manager;
    private OnFragmentSelectedListener onSelectListener;
    private RealNameBaseFragment f1;
    private RealNameBaseFragment f2;
    private RealNameBaseFragment f3;

    public RealNameTabView(Context context) {
        this(context, null);
    }


    public RealNameTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException for any other context, so this view can only be
        // inflated inside HomeActivity.
        homeActivity = (HomeActivity) context;
        manager = homeActivity.getSupportFragmentManager();
        inflate(context, R.layout.realname_tabview, this);
        ButterKnife.bind(this);
        initData();
        setlistener();
    }

    private void initData() {
        //设计富文本，用于rb文字反显
        rb0.setText(makeString(R.string.realname_lanjian1));
        rb1.setText(makeString(R.string.realname_lanjian2));
    }

    //    图标文字反显富文本
    private SpannableString makeString(int id) {
        SpannableString ss = new SpannableString(getResources().getString(id));
        // Splits the label into two styles, characters 0 to 1 with lanjian1 and characters 2 to 5
        // with lanjian2, so the string resource must be at least 6 characters long or setSpan
        // throws.
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.lanjian1), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.lanjian2), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private void setlistener() {
        rb0.setOnCheckedChangeListener(this);
        rb1.setOnCheckedChangeListener(this);
        rb2.setOnCheckedChangeListener(this);
    }

    //检查改变时由三个fragment操作
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb0:
                toggleFragment(f1, isChecked);
                break;
            case R.id.rb1:
                toggleFragment(f2, isChecked);
                break;
            case R.id.rb2:
                toggleFragment(f3, isChecked);
                break;

        }
    }


    /**
     * Each call commits its own transaction; the listener hears about a fragment only when its tab
     * is checked, and hears about it before the show is committed.
     */
    private void toggleFragment(RealNameBaseFragment f, boolean isChecked) {
        FragmentTransaction ft = manager.beginTransaction();
        if (isChecked) {
            onSelectListener.onFragmentSelected(f);//添加fragment改变的接口
            ft.show(f);
        } else {
            ft.hide(f);
        }
        ft.commit();
    }

    /**
     * Expects at least three fragments in tab order; only the first three are stored, but every
     * fragment passed in is hidden before f1 is shown.
     */
    public void setContent(RealNameBaseFragment... frags) {
        f1 = frags[0];
        f2 = frags[1];
        f3 = frags[2];
        FragmentTransaction transaction = manager.beginTransaction();
        for (RealNameBaseFragment f : frags) {

            transaction.hide(f);
        }
        transaction.show(f1);
        // onSelectListener is used without a null check, so the listener must already be set.
        onSelectListener.onFragmentSelected(f1);//添加fragment改变的接口
        transaction.commit();
    }

    public void setOnFragmentSelectedListener(OnFragmentSelectedListener listener) {
        this.onSelectListener = listener;
    }

    //    用于初始化check
    public void setCheck(int i) {
        // Values outside 0 to 2 are ignored; checking a button that was not already checked fires
        // onCheckedChanged, so this also shows the matching fragment once setContent has run.
        switch (i) {
            case 0:
                rb0.setChecked(true);
                break;
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;

        }
    }
}
