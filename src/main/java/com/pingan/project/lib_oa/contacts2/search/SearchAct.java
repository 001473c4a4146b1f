/*
 * Lets the user search either sign-in locations or contacts and returns the picked item to the
 * caller. Typing hands the trimmed text to a single fragment in the fl_search container. The
 * "Type" extra picks the fragment: 2 means the location search, any other value means the contact
 * search. The first non-empty text creates that fragment with the query, and later text is passed
 * to the same fragment's search method. Picking an item sets result code 200 with the item as an
 * extra and closes the screen.
 */
package com.pingan.project.lib_oa.contacts2.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.services.help.Tip;
import com.pingan.project.lib_comm.SimpleTextWatcher;
import com.pingan.project.lib_oa.R;
import com.pingan.project.lib_oa.bean.OAContactsBean;
import com.pingan.project.lib_oa.bean.OAGroupBean;
import com.pingan.project.lib_oa.contacts2.contact.ContactsFragment;
import com.pingan.project.lib_oa.contacts2.main.OnContactsFragmentListener;
import com.pingan.project.lib_oa.sign.setting.SignLocationFragment;

public class SearchAct extends AppCompatActivity implements OnContactsFragmentListener, SignLocationFragment.OnItemClickListener {

	private ImageView mIvSearchBack;
	private EditText  mIvSearchContent;
	private ImageView mIvSearchDelete;
	private FragmentManager fragmentManager;
	SignLocationFragment signLocationFragment;
	ContactsFragment     searchFragment;

	// 2: search sign locations, otherwise search contacts
	private int mType        = 0;
	/**
	 * Read from the "ContactType" extra and passed on as the second argument when the contacts
	 * fragment is created.
	 */
	private int mContactType = 0;

	@Override
	public void onBackPressed() {
		// Finishing first closes the whole screen. Without it, back would only pop the fragment
		// transaction from the back stack and leave an empty container.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search2);
		mType = getIntent().getIntExtra("Type", 0);
		mContactType = getIntent().getIntExtra("ContactType", 0);
		mIvSearchBack = findViewById(R.id.iv_search_back);
		mIvSearchContent = findViewById(R.id.iv_search_content);
		mIvSearchDelete = findViewById(R.id.iv_search_delete);
		fragmentManager = getSupportFragmentManager();
		mIvSearchContent.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);
				String content = s.toString().trim();
				// Empty or whitespace-only text is ignored, so clearing the field with the delete
				// button leaves the last results on screen.
				if (TextUtils.isEmpty(content)) {
					return;
				}
				initFragment(content);
			}

		});
		mIvSearchBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mIvSearchDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIvSearchContent.setText("");
			}
		});
	}

	private void initFragment(String str) {
		if (mType == 2) {
			// The fragment is built only once, with the first query as its argument; every later
			// query reuses it instead of replacing it again.
			if (signLocationFragment == null) {
				initSignLocationFragment(str);
			} else {
				signLocationFragment.search(str);
			}
		} else {
			if (searchFragment == null) {
				initSearchContacts(str);
			} else {
				searchFragment.getSearchContacts(str);
			}
		}
	}

	private void initSignLocationFragment(String str) {
		FragmentTransaction fTransaction = fragmentManager.beginTransaction();
		signLocationFragment = SignLocationFragment.newInstance(str);
		fTransaction.replace(R.id.fl_search, signLocationFragment, "SignLocationFragment");
		fTransaction.addToBackStack("SignLocationFragment");
		// Allowing state loss keeps the commit from throwing if the text changes after the
		// activity state was saved; the transaction may then be lost on restore.
		fTransaction.commitAllowingStateLoss();
	}

	private void initSearchContacts(String str) {
		FragmentTransaction fTransaction = fragmentManager.beginTransaction();
		searchFragment = ContactsFragment.newInstance(null, mContactType, str);
		fTransaction.replace(R.id.fl_search, searchFragment, "SearchContacts");
		fTransaction.addToBackStack("SearchContacts");
		fTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onItemClick(Tip tip) {
		Intent intent = new Intent();
		intent.putExtra("Tip", tip);
		// The result code is the literal 200, not RESULT_OK, so callers must check for 200.
		setResult(200, intent);
		finish();
	}

	@Override
	public void onBack(String deptName) {

	}

	@Override
	public void onNext(OAGroupBean oaGroupBean) {

	}

	@Override
	public void onSelect(OAContactsBean oaContactsBean) {
		// A contact whose app_status is "0" can't be picked: a toast says the user hasn't used the
		// app yet, and the screen stays open.
		if (TextUtils.equals("0", oaContactsBean.getApp_status())) {
			Toast.makeText(this, "该用户尚未使用APP", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("OAContactsBean", oaContactsBean);
		setResult(200, intent);
		finish();
	}
}
