/*
 * Switches between three upload-list fragments declared in the layout, driven by the radio buttons
 * rb0 to rb2. onCreate sets the content view, binds views, attaches this activity as the check
 * listener, and then runs initData. initData looks up the fragments, hides all of them and checks
 * rb0. Every check change then shows or hides the matching fragment in a separate committed
 * transaction.
 */
package cc.a5156.logisticsguard.me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseFragment;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.me.fragment.ContractFetchUploadsFragment;
import cc.a5156.logisticsguard.me.fragment.NormalFetchUploadsFragment;
import cc.a5156.logisticsguard.me.fragment.ReceiptUploadsFragment;

public class MyUploadsActivity extends FragmentActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.rb0)
    RadioButton rb0;
	@BindView(R.id.rb1)
    RadioButton rb1;
	@BindView(R.id.rb2)
    RadioButton rb2;
	
	private FragmentManager manager;
	private NormalFetchUploadsFragment f1;
	private ContractFetchUploadsFragment f2;
	private ReceiptUploadsFragment f3;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myuploads);
		PublicUtil.setWindowStatusBarColor(this, R.color.black);
		
		// Bind before setListener and initData, since both read the button fields.
		ButterKnife.bind(this);
		setListener();
		initData();
	}

	private void initData() {
		manager = getSupportFragmentManager();
		f1 = (NormalFetchUploadsFragment) manager.findFragmentById(R.id.f1);
		f2 = (ContractFetchUploadsFragment) manager.findFragmentById(R.id.f2);
		f3 = (ReceiptUploadsFragment) manager.findFragmentById(R.id.f3);
		// Hiding everything first makes the later check the sole source of visibility.
		manager.beginTransaction().hide(f1).hide(f2).hide(f3).commit();
		// The listener is already attached, so this check fires onCheckedChanged and shows f1 as
		// the initial page.
		rb0.setChecked(true);
	}

	private void setListener() {
		rb0.setOnCheckedChangeListener(this);
		rb1.setOnCheckedChangeListener(this);
		rb2.setOnCheckedChangeListener(this);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		// rb0, rb1 and rb2 map to f1, f2 and f3. Unmatched ids are ignored.
		switch(id){
		case  R.id.rb0:
			toggleFragment(f1,isChecked);
			break;
		case R.id.rb1:
			toggleFragment(f2,isChecked);
			break;
		case R.id.rb2:
			toggleFragment(f3,isChecked);
			break;
		}
	}

	/**
	 * isChecked true shows the fragment and false hides it. Each call commits its own transaction.
	 */
	private void toggleFragment(BaseFragment fragment, boolean isChecked) {
		FragmentTransaction t = manager.beginTransaction();
		if(isChecked){
			t.show(fragment);
		}else{
			t.hide(fragment);
		}
		t.commit();
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
