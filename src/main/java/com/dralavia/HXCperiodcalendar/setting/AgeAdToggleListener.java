/*
 * Click handler that logs the tap and flips the stored hidden state of the age ad together with
 * its toggle button. It then drops both static ad references held by AdActivity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

import com.dralavia.HXCperiodcalendar.AdActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class AgeAdToggleListener implements View.OnClickListener {
    final ShowHideOptionActivity activity;

    AgeAdToggleListener(ShowHideOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(activity, "SettingActivity/ShowHideOptionActivity/Click:AgeAd");
        // The button shows the inverse of the hidden flag, so hiding the ad turns the toggle off.
        if (!AppSettings.isAgeAdHidden(activity)) {
            AppSettings.setToggleState(activity, activity.ageAdButton, false);
            AppSettings.setAgeAdHidden(activity, true);
        } else {
            AppSettings.setToggleState(activity, activity.ageAdButton, true);
            AppSettings.setAgeAdHidden(activity, false);
        }
        // Both cached ads are discarded whichever way the flag went. The banner's listener is
        // detached first, so the dropped banner no longer calls back into it.
        if (AdActivity.smartBannerAd != null) {
            AdActivity.smartBannerAd = null;
        }
        if (AdActivity.bannerAd != null) {
            AdActivity.bannerAd.setAdListener(null);
            AdActivity.bannerAd = null;
        }
    }
}
