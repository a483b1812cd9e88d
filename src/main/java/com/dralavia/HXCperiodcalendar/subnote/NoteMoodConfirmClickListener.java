/*
 * Click handler that passes straight to NoteMoodActivity.saveMoods and keeps no state beyond the
 * activity reference.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

final class NoteMoodConfirmClickListener implements View.OnClickListener {
    final NoteMoodActivity activity;

    NoteMoodConfirmClickListener(NoteMoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.saveMoods();
    }
}
