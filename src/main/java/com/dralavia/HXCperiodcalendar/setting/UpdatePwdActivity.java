/*
 * Activity that lets the current user change their password: onCreate binds the three password
 * fields, hides the right title button, and attaches cancel and save listeners. updatePassword
 * checks the typed current password against the stored user record, validates the new and confirm
 * fields, writes the new password through UserDao, and reports each outcome with an event and a
 * toast.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.lang.ref.WeakReference;

/**
 * 修改密码页
 * 
 * 修改密码
 * 
 */
public class UpdatePwdActivity extends BaseActivity {
	/**
	 * 标题栏 取消
	 */
	private ImageButton backButton;
	/**
	 * 标题栏 标题 修改密码
	 */
	private TextView titleView;
	/**
	 * 标题栏 右侧按钮（隐藏）
	 */
	private ImageButton rightButton;

	/**
	 * 按钮 修改密码
	 */
	private Button modifyButton;
	/**
	 * 当前密码
	 */
	private EditText currentPassword;
	/**
	 * 新密码
	 */
	private EditText newPassword;
	/**
	 * 确认密码
	 */
	private EditText rePassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_password_modify);

		// The first-use event is logged only for new users when SyncState's autoSync flag is set.
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this, "新用户/第一次使用打开/更新密码页");
		}

		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		modifyButton = (Button) findViewById(R.id.btn_modify);

		currentPassword = (EditText) findViewById(R.id.current_password);
		newPassword = (EditText) findViewById(R.id.new_password);
		rePassword = (EditText) findViewById(R.id.repassword);

		initPage();

		backButton.setOnClickListener(new UpdatePwdCancelListener(this));
		titleView.setText(getString(R.string.password));
		rightButton.setVisibility(View.GONE);

		modifyButton.setOnClickListener(new UpdatePwdSaveListener(this));
	}

	/**
	 * 更新密码
	 */
	public final void updatePassword() {
		// Concatenating with an empty literal turns the field's Editable into a String.
		String cur_pwd = "" + currentPassword.getText();

		// A missing user or a null stored password ends the method silently, with no event or
		// toast.
		UserCompat user = UserDao.getUser(this, AppSettings.getUserId(UpdatePwdActivity.this));
		if (user == null || user.getPassword() == null) {
			return;
		}
		String desPwd = user.getPassword();
		// An empty stored password is handled like a wrong current password, giving the same event
		// and two toasts as the else branch below.
		if (!desPwd.equals("")) {
			// Only the typed value is trimmed; the stored password is compared as is, so input "
			// abc" matches stored "abc".
			if (cur_pwd.trim().equals(desPwd)) {
				String newPwd = "" + newPassword.getText();
				// A new password made only of spaces counts as empty.
				if (newPwd.trim().equals("")) {
					EventTracker.logEvent(UpdatePwdActivity.this, "更新密码/结果:失败_新密码为空");
					ToastHelper.showToast(new WeakReference<>(UpdatePwdActivity.this), getString(R.string.password_null), "显示toast/更新密码页/密码为空");
				} else {
					String reNewPwd = "" + rePassword.getText();
					// Both values are compared trimmed, e.g. new abc with a trailing space and
					// confirm abc match, and abc is then saved.
					if (!reNewPwd.trim().equals(newPwd.trim())) {
						EventTracker.logEvent(UpdatePwdActivity.this, "更新密码/结果:失败_确认密码错误");
						ToastHelper.showToast(new WeakReference<>(UpdatePwdActivity.this), getString(R.string.repassword_wrong), "显示toast/更新密码页/确认密码错误");
					} else {
						user.setPassword("" + newPwd.trim());
						// Only the password column is updated, for the row of the current user id.
						ContentValues cv = new ContentValues();
						cv.put("password", user.getPassword());
						if (UserDao.updateUser(this, cv, AppSettings.getUserId(this))) {
							EventTracker.logEvent(UpdatePwdActivity.this, "更新密码/结果:成功");
							ToastHelper.showToast(new WeakReference<>(UpdatePwdActivity.this), getString(R.string.modify_password_success), "显示toast/更新密码页/修改密码成功");
						} else {
							EventTracker.logEvent(UpdatePwdActivity.this, "更新密码/结果:失败");
							ToastHelper.showToast(new WeakReference<>(UpdatePwdActivity.this), getString(R.string.modify_password_fail), "显示toast/更新密码页/修改密码失败");
						}
						// The page closes only after an update attempt, whether it succeeded or
						// failed; every validation failure leaves it open.
						skipNextLockCheck();
						UpdatePwdActivity.this.finish();
					}
				}
			} else {
				EventTracker.logEvent(UpdatePwdActivity.this, "更新密码/结果:失败_旧密码错误");
				ToastHelper.showToast(new WeakReference<>(UpdatePwdActivity.this), getString(R.string.password_wrong), "显示toast/更新密码页/密码错误");

				EventTracker.logEvent(UpdatePwdActivity.this, "显示toast/更新密码页/忘记密码提示");
				Toast.makeText(UpdatePwdActivity.this, getString(R.string.forget_password_tip), Toast.LENGTH_LONG).show();
			}
		} else {
			EventTracker.logEvent(UpdatePwdActivity.this, "更新密码/结果:失败_旧密码错误");
			ToastHelper.showToast(new WeakReference<>(UpdatePwdActivity.this), getString(R.string.password_wrong), "显示toast/更新密码页/密码错误");

			EventTracker.logEvent(UpdatePwdActivity.this, "显示toast/更新密码页/忘记密码提示");
			Toast.makeText(UpdatePwdActivity.this, getString(R.string.forget_password_tip), Toast.LENGTH_LONG).show();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Back calls skipNextLockCheck, finishes and consumes the key; other keys go to
		// BaseActivity's handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.skipNextLockCheck();
			this.finish();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}
}
