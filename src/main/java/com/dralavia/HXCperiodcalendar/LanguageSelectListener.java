/*
 * Applies a language picked from a dialog. It saves the choice, then restarts at the main screen
 * without a password check and closes settings.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;
import android.content.Intent;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class LanguageSelectListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	LanguageSelectListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		EventTracker.logEvent(activity, "设置页/点击选择语言 "
				+ activity.getResources().getStringArray(R.array.languages)[which]);
		AppSettings.setLanguage(activity, which);
		dialog.dismiss();
		activity.skipNextLockCheck();
		// Relaunches MainActivity with check_pwd false, after skipNextLockCheck, and finishes the
		// settings screen.
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("check_pwd", false);
		activity.startActivity(intent);
		activity.finish();
	}
}
