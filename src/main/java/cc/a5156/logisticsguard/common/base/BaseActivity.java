/*
 * Base activity whose onCreate runs in a fixed order: set the subclass layout, bind annotated
 * views with ButterKnife, then call initData and setListener, so both hooks can use the bound
 * views. Subclasses must also implement onClick.
 */
package cc.a5156.logisticsguard.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 页面基类：加载布局、绑定控件、初始化数据、设置监听
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getContentView());
        ButterKnife.bind(this);
        initData();
        setListener();
    }

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void setListener();
}
