/*
 * Click handler whose whole action is NoteMoodActivity.saveMoods, the same call the confirm
 * listener makes.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

final class NoteMoodUpdateClickListener implements View.OnClickListener {
    final NoteMoodActivity activity;

    NoteMoodUpdateClickListener(NoteMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.saveMoods();
    }
}
