/*
 * Returns the current useCondom choice to the caller as a boolean "useCondom" extra with
 * RESULT_OK, marks the next lock check to be skipped, then finishes the activity.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.view.View;

final class NoteIntercourseSaveClickListener implements View.OnClickListener {
    final NoteIntercourseActivity activity;

    NoteIntercourseSaveClickListener(NoteIntercourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("useCondom", this.activity.useCondom);
        this.activity.setResult(-1, intent);
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
