/*
 * Shows the device's contacts that have phone numbers in a letter-indexed list. initData first
 * asks PublicUtil.readObj for a saved list named "Contacts.tmp" and shows it directly when it is
 * non-empty. Otherwise it runs ZTask, which opens a cursor with a progress dialog and walks the
 * contacts provider off the UI thread. ZTask then sorts the list, passes it to
 * PublicUtil.setIndexVisibility, fills the adapter and writes it back under that name. Letter
 * events from the side bar scroll the list to the first matching position.
 */
package cc.a5156.logisticsguard.communication.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.base.BaseActivity;
import cc.a5156.logisticsguard.common.base.Constant;
import cc.a5156.logisticsguard.common.entity.Contact;
import cc.a5156.logisticsguard.common.util.PublicUtil;
import cc.a5156.logisticsguard.common.util.ThreadUtil;
import cc.a5156.logisticsguard.common.util.ToastUtil;
import cc.a5156.logisticsguard.common.view.SideBar;
import cc.a5156.logisticsguard.communication.adapter.ContactListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocaleContactActivity extends BaseActivity implements SideBar.OnSelectListener{

	/**
	 * These three fields are filled by LocaleContactActivity_ViewBinding and set back to null by
	 * its unbind.
	 */
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.sideBar)
	SideBar sideBar;
	@BindView(R.id.tvHint)
	TextView tvHint;
	/**
	 * Created in initData and shared with ZTask, which adds the loaded contacts; onSelect and
	 * onMoveUp ask it for letter positions.
	 */
	private ContactListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_localecontact;
	}

	@Override
	protected void initData() {
		adapter = new ContactListAdapter(context);
		lv.setAdapter(adapter);
		sideBar.setHintTextView(tvHint);
		@SuppressWarnings("unchecked")
		List<Contact> contactes = (List<Contact>) PublicUtil.readObj("Contacts.tmp");
		// Both a null result and an empty list start a fresh provider query; any non-empty list is
		// shown as is, without querying.
		if(contactes==null||contactes.isEmpty()){
			new ZTask().execute();
		}else{
			adapter.addData(contactes);
		}
	}

	@Override
	protected void setListener() {
		sideBar.setOnSelectListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onSelect(String letter) {
		// getSelectedPosition gives -1 when no entry matches the letter, and the list then keeps
		// its current scroll position.
		int position = adapter.getSelectedPosition(letter);
		if (position != -1) {
			lv.setSelection(position);
		}
	}

	@Override
	public void onMoveUp(String letter) {
		// Handles the release event exactly like onSelect.
		int position = adapter.getSelectedPosition(letter);
		if (position != -1) {
			lv.setSelection(position);
		}
	}
	
	
	/** data init */
	private final class ZTask extends AsyncTask<Context, Integer, List<Contact>> {
		/**
		 * Built in onPreExecute with the cursor's row count as its maximum, then updated by
		 * onProgressUpdate and dismissed in onPostExecute.
		 */
		ProgressDialog dialog;
		/**
		 * Opened on the UI thread in onPreExecute, then walked and closed on the worker thread in
		 * doInBackground.
		 */
		private Cursor cur;
		/**
		 * Collects only contacts whose HAS_PHONE_NUMBER value is "1".
		 */
		private List<Contact> contactes;

		@Override
		protected void onPreExecute() {
			// If the query or dialog setup throws, a toast is shown and the task is cancelled, so
			// onPostExecute is not called with a result.
			try {
				contactes = new ArrayList<Contact>();
				cur = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
				// Example: 40 contact rows give a maximum of 40, and doInBackground then publishes
				// 0 through 39.
				int length = cur.getCount();
				dialog = new ProgressDialog(context);
				dialog.setTitle(getString(R.string.str_localecontactsactivity_lable_contact));
				dialog.setMessage(getString(R.string.str_localecontactsactivity_lable_contact_updating));
				dialog.setCancelable(false);
				dialog.setMax(length);
				Drawable drawable = context.getResources().getDrawable(R.drawable.bg_zprogressbar);
				dialog.setProgressDrawable(drawable);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setIndeterminate(false);
				dialog.show();
			} catch (Exception e) {
				ToastUtil.showToast(context, "读取联系人失败"); // 例如没有读取联系人的权限
				cancel(true);
			}
			super.onPreExecute();
		}

		@Override
		protected List<Contact> doInBackground(Context... params) {
			int curIndex = 0;
			while (cur.moveToNext()) {
				// Progress counts every row, including contacts that are skipped for having no
				// number.
				publishProgress(curIndex++);
				// 读取联系人id
				String contactId = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
				String hasphone = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// HAS_PHONE_NUMBER is read as a string, and any value other than "1" skips the
				// contact.
				if ("1".equals(hasphone)) {
					// 根据联系人读取电话号码
					Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
					List<String> phoneList = new ArrayList<String>();
					while (phones.moveToNext()) {
						String phoneNum = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));
						// Rows with a null NORMALIZED_NUMBER are left out of the list.
						if (phoneNum != null) {
							// replace strips every occurrence of "+86", not only a leading one;
							// for example "+86123" becomes "123".
							phoneNum = phoneNum.replace("+86", "");
							phoneList.add(phoneNum);
						}
					}
					phones.close();
					// A contact is still added with an empty list when none of its numbers is
					// non-null.
					Contact contact = new Contact(name, phoneList);
					contactes.add(contact);
				}
			}
			cur.close();
			return contactes;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			dialog.setProgress(values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(final List<Contact> contacts) {
			dialog.dismiss();
			// The list is sorted before setIndexVisibility and before it reaches the adapter, so
			// both work on the final order, which uses Contact's natural ordering.
			Collections.sort(contacts);
			PublicUtil.setIndexVisibility(contacts);
			ThreadUtil.runInUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.addData(contacts);
					lv.setAdapter(adapter);
				}
			});
			// The sorted list is saved as "Contacts.tmp", the same name initData reads on a later
			// start.
			PublicUtil.writeObj(contacts, Constant.DIR_PARENT, "Contacts.tmp");
			super.onPostExecute(contacts);
		}
	}
	
}
