/*
 * Edits the stored password, contact email and recovery question for the current user. onCreate
 * binds the fields, builds the question spinner in code from R.array.questions and adds it to
 * question_layout. fillUserInfo then loads the user from AppSettings.userDao and pre-fills the
 * form. Spinner selection and saving go to same-package listener classes built with this activity,
 * and sendPasswordMail is a static helper that starts a plain-text send intent.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;

public class SetPwdActivity extends BaseActivity {
	EditText passwordEdit;
	EditText repasswordEdit;
	EditText emailEdit;
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private LinearLayout questionLayout;
	EditText myQuestionEdit;
	Spinner questionSpinner;
	EditText answerEdit;
	private Button saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_password);
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u8bbe\u7f6e\u5bc6\u7801\u9875");
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		passwordEdit = (EditText) findViewById(R.id.password);
		repasswordEdit = (EditText) findViewById(R.id.repassword);
		emailEdit = (EditText) findViewById(R.id.email);
		questionLayout = (LinearLayout) findViewById(R.id.question_layout);
		// The spinner is created here rather than found in the layout, and it must have its
		// adapter before fillUserInfo reads its item count and items.
		questionSpinner = new Spinner(this);
		questionSpinner.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				SetPwdActivity.this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.questions));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		questionSpinner.setAdapter(adapter);
		questionLayout.addView(questionSpinner);
		myQuestionEdit = (EditText) findViewById(R.id.my_question);
		answerEdit = (EditText) findViewById(R.id.answer);
		saveButton = (Button) findViewById(R.id.bt_save);
		// Must follow the adapter setup; otherwise getCount would return 0 and no saved question
		// could be matched.
		fillUserInfo();
		initPage();
		backButton.setOnClickListener(new SetPwdCloseClickListener(this));
		titleView.setText(getString(R.string.password));
		rightButton.setVisibility(View.GONE);
		questionSpinner
				.setOnItemSelectedListener(new SetPwdItemSelectedListener(this));

		saveButton.setOnClickListener(new SetPwdSaveClickListener(this));
	}

	private void fillUserInfo() {
		boolean isFound = false;
		long userId = AppSettings.getUserId(this);
		UserCompat user = AppSettings.userDao.getUser(this, userId);
		// If no user exists for the stored id, a default user is created and the id is read again,
		// since creation can change it. If the user is still missing, the form stays blank.
		if (user == null) {
			if (!DateUtil.createDefaultUser(this)) {
				DateUtil.createDefaultUser(SetPwdActivity.this);
			}
			user = AppSettings.userDao.getUser(this, AppSettings.getUserId(this));
		}
		if (user == null) {
			return;
		}
		if (user.getEmail() != null && !user.getEmail().equals("")) {
			emailEdit.setText(user.getEmail());
		}
		// A null or empty password ends the fill early, so the question and answer fields are left
		// untouched for users without a password.
		if (user.getPassword() != null && !user.getPassword().equals("")) {
			passwordEdit.setText(user.getPassword());
			repasswordEdit.setText(user.getPassword());
		} else {
			return;
		}

		// Compares positions 1 through count-2 with the saved question. Position 0 is never
		// matched, and the last position is kept for a custom question.
		int count = questionSpinner.getCount();
		for (int i = 1; i < count - 1; i++) {
			String myQuestion = "" + questionSpinner.getItemAtPosition(i);
			if (myQuestion.equals(user.getQuestion())) {
				questionSpinner.setSelection(i);
				isFound = true;
				break;
			}
		}
		// A saved question that is not in the list goes into the free-text field, and the spinner
		// moves to its last item; with 6 items, that is position 5.
		if (!isFound) {
			myQuestionEdit.setVisibility(View.VISIBLE);
			myQuestionEdit.setText(user.getQuestion() + "");
			questionSpinner.setSelection(count - 1);
		}
		answerEdit.setText(user.getAnswer() + "");
	}

	// Mails the password to the given address, preferring Gmail when it is available.
	static void sendPasswordMail(SetPwdActivity activity, String email, String password) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.backup_password_title));
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.backup_password_tip, password));
			// When the preferred mail package is installed, the intent is pinned to it. If that
			// launch throws ActivityNotFoundException, the catch sends the same intent unpinned so
			// any handler can take it.
			if (PackageChecker.isPackageInstalled(activity, "com.google.android.gm")) {
				intent.setPackage("com.google.android.gm");
			}
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
				intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.backup_password_title));
				intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.backup_password_tip, password));
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e1) {
				e1.printStackTrace();
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back skips the next lock check, finishes, and consumes the key so it is not handled
		// twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
