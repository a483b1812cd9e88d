/*
 * Starts an image ad from the settings page for ad slot 3. The static flag sFirstLaunch, shared
 * with the slot 2 listener, blocks further taps while a load is under way.
 */
package com.dralavia.HXCperiodcalendar;

import android.util.Log;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.dialog.ImageAdDialog;

final class SettingImageAdShowListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingImageAdShowListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// While sFirstLaunch is true, a tap does nothing. The flag is set before picking, so a
		// repeated tap cannot start a second load.
		if (!SettingActivity.sFirstLaunch) {
			SettingActivity.sFirstLaunch = true;
			EventTracker.logEvent(activity, "设置页", "点击右上角图标", "显示图片广告");
			activity.backupHelper = new ImageAdDialog();
			// pickAdIndex returns -1 when no ad is picked; any other value is passed to
			// loadAdAsync, which reports to the activity's handler.
			int pos = ImageAdDialog.pickAdIndex(activity, 3);
			Log.e("image_ad index", pos + "  3");
			// On -1 nothing is shown and no load runs, so the flag is cleared here for later taps.
			if (pos != -1) {
				activity.backupHelper.loadAdAsync(activity, pos, activity.handler);
			} else {
				SettingActivity.sFirstLaunch = false;
			}
		}
	}
}
