/*
 * Click handler that highlights the no-condom row in the activity's colour, clears the with-condom
 * row, records useCondom as false and calls finishWithResult.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.graphics.Color;
import android.view.View;

final class NoteIntercourseCondomYesClickListener implements View.OnClickListener {
    final NoteIntercourseActivity activity;

    NoteIntercourseCondomYesClickListener(NoteIntercourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.noCondomLayout.setBackgroundColor(Color.rgb(this.activity.red, this.activity.green, this.activity.blue));
        // Color.argb(0, 0, 0, 0) is transparent, the same value as the plain 0 that the opposite
        // listener uses.
        this.activity.withCondomLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        this.activity.useCondom = false;
        NoteIntercourseActivity.finishWithResult(this.activity);
    }
}
