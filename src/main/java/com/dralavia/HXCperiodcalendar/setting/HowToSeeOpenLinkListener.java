/*
 * Opens a link held in a string resource. The text is parsed into a Uri and sent in an ACTION_VIEW
 * intent, so whichever app handles that Uri shows it.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;

final class HowToSeeOpenLinkListener implements View.OnClickListener {
    final HowToSeeActivity activity;

    HowToSeeOpenLinkListener(HowToSeeActivity paramHowToSeeActivity) {
        this.activity = paramHowToSeeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Uri uri = Uri.parse(this.activity.getString(R.string.setting_qa_z));
        Intent  intent = new Intent(Intent.ACTION_VIEW,uri);
        this.activity.startActivity(intent);
    }
}
