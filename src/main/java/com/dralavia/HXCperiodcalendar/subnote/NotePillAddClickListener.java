/*
 * Click handler that opens the activity's managed dialog with id 1 through Activity.showDialog,
 * which builds it with onCreateDialog the first time.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;

final class NotePillAddClickListener implements View.OnClickListener {
    final NotePillActivity activity;

    NotePillAddClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showDialog(1);
    }
}
