/*
 * Click handler that highlights the with-condom row in the activity's red, green and blue colour,
 * clears the other row, records useCondom as true and hands off to finishWithResult.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.graphics.Color;
import android.view.View;

final class NoteIntercourseCondomNoClickListener implements View.OnClickListener {
    final NoteIntercourseActivity activity;

    NoteIntercourseCondomNoClickListener(NoteIntercourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 is fully transparent, which removes the highlight.
        this.activity.noCondomLayout.setBackgroundColor(0);
        this.activity.withCondomLayout.setBackgroundColor(Color.rgb(this.activity.red, this.activity.green, this.activity.blue));
        this.activity.useCondom = true;
        NoteIntercourseActivity.finishWithResult(this.activity);
    }
}
