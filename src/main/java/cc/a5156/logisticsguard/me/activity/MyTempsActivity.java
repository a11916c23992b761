/*
 * Shows one of three fragments from the layout, chosen by the three radio buttons. onCreate binds
 * the views, registers this activity as the check listener on each button, and then calls
 * initData. initData finds the fragments, hides all three and checks rb0. From then on, a button
 * that becomes checked shows its fragment and one that becomes unchecked hides it. Each change is
 * committed as its own transaction.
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
import cc.a5156.logisticsguard.me.fragment.ContractFetchTempFragment;
import cc.a5156.logisticsguard.me.fragment.NormalFetchTempFragment;
import cc.a5156.logisticsguard.me.fragment.ReceiptTempFragment;

public class MyTempsActivity extends FragmentActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.rb0)
    RadioButton rb0;
	@BindView(R.id.rb1)
    RadioButton rb1;
	@BindView(R.id.rb2)
    RadioButton rb2;
	
	private FragmentManager manager;
	private NormalFetchTempFragment f1;
	private ContractFetchTempFragment f2;
	private ReceiptTempFragment f3;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytemps);
		PublicUtil.setWindowStatusBarColor(this, R.color.black);
		// Binding must come before setListener and initData, because both use rb0 to rb2 directly.
		ButterKnife.bind(this);
		setListener();
		initData();
	}

	private void initData() {
		manager = getSupportFragmentManager();
		f1 = (NormalFetchTempFragment) manager.findFragmentById(R.id.f1);
		f2 = (ContractFetchTempFragment) manager.findFragmentById(R.id.f2);
		f3 = (ReceiptTempFragment) manager.findFragmentById(R.id.f3);
		// All three fragments start hidden, so the only visible one is the one whose button is
		// checked next.
		manager.beginTransaction().hide(f1).hide(f2).hide(f3).commit();
		// This runs after setListener, so the check fires onCheckedChanged and shows f1. If
		// listeners were attached later, every fragment would stay hidden until the user tapped a
		// button.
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
		// Each button id maps to one fragment, rb0 to f1 up to rb2 to f3. Any other id does
		// nothing.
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
	 * Shows or hides a fragment in a new transaction committed straight away. One selection change
	 * can therefore produce two separate commits, a hide and a show.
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
