/*
 * Click handler that only calls NoteIntercourseActivity.finishWithResult and leaves useCondom and
 * the row highlights as they are.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

final class NoteIntercourseRefreshClickListener implements View.OnClickListener {
    final NoteIntercourseActivity activity;

    NoteIntercourseRefreshClickListener(NoteIntercourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NoteIntercourseActivity.finishWithResult(this.activity);
    }
}
