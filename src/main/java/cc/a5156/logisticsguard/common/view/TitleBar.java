/*
 * Inflates the title bar layout into itself, binds the back and title text views, and fills the
 * title from the titleText XML attribute. A tap on back finishes the hosting Activity unless
 * setLeftClickListener replaces that action.
 */
package cc.a5156.logisticsguard.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;

/**
 * 标题栏：左边返回，中间标题。返回默认关闭所在的Activity
 */
public class TitleBar extends RelativeLayout {

    @BindView(R.id.tvBack)
    TextView tvBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private Context context;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout must be inflated before binding, and binding must come before initAttrs,
        // because initAttrs writes to tvTitle.
        View.inflate(context, R.layout.title_bar, this);
        ButterKnife.bind(this);
        initAttrs(attrs);

        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the view's context is not itself an Activity, such as a wrapped context,
                // the default back tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Only attributes actually set in XML are visited, so without titleText the layout's own
        // text stays.
        for (int i = 0; i < a.getIndexCount(); i++) {
            int itemSource = a.getIndex(i);
            switch (itemSource) {
                case R.styleable.TitleBar_titleText:
                    tvTitle.setText(a.getString(itemSource));
                    break;
            }
        }
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** 替换返回的默认动作 */
    public void setLeftClickListener(OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }
}
