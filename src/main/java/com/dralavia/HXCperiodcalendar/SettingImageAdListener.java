package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.ImageAdDialog;
import com.dralavia.HXCperiodcalendar.setting.GiftActivity;

/**
 * Click handler for the settings image-ad icon. It loads an ad chosen by pickAdIndex, or opens
 * GiftActivity when no index comes back.
 */
final class SettingImageAdListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingImageAdListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The static flag lets this run at most once until something else clears it, so repeated
		// taps do nothing.
		if (!SettingActivity.sFirstLaunch) {
			SettingActivity.sFirstLaunch = true;
			EventTracker.logEvent(activity, "设置页", "点击右上角图标", "显示图片广告");
			activity.backupHelper = new ImageAdDialog();
			int pos = ImageAdDialog.pickAdIndex(activity, 2);
			Log.e("image_ad index", pos + "  2");
			// A result of -1 opens the gift screen instead of loading an ad; no load runs, so the
			// flag is cleared here rather than by the handler.
			if (pos == -1) {
				SettingActivity.sFirstLaunch = false;
				Intent sIntentGift = new Intent(activity, GiftActivity.class);
				activity.startActivity(sIntentGift);
			} else {
				activity.backupHelper.loadAdAsync(activity, pos, activity.handler);
			}
		}

	}
}
