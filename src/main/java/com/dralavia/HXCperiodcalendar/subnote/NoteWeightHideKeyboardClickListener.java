/*
 * Hides the keyboard and calls saveWeight; when weightValue is non-zero afterwards, it logs an
 * event through EventTracker with three fixed string arguments.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class NoteWeightHideKeyboardClickListener implements View.OnClickListener {
    final NoteWeightActivity activity;

    NoteWeightHideKeyboardClickListener(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        this.activity.saveWeight();
        // weightValue is read after saveWeight, so whether the event is logged depends on the
        // value that call leaves behind.
        if (this.activity.weightValue != 0.0d) {
            EventTracker.logEvent(this.activity, "\u4f53\u91cd\u9875", "\u8f93\u5165_\u4f53\u91cd", "\u70b9\u51fb\u53f3\u4e0a\u89d2\u4fdd\u5b58\u952e");
        }
    }
}
