/*
 * Text watcher that calls updateBmi on every change to the watched text; the before and after
 * callbacks do nothing.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.text.Editable;
import android.text.TextWatcher;

final class NoteWeightTextWatcher implements TextWatcher {
    final NoteWeightActivity activity;

    NoteWeightTextWatcher(NoteWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Runs for every edit of the watched field, whether typed or set in code.
        this.activity.updateBmi();
    }
}
