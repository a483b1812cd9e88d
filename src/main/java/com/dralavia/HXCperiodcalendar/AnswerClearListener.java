/*
 * Dialog button handler that only empties the answer EditText passed to its constructor; the
 * stored activity reference is never read here.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.DialogInterface;
import android.widget.EditText;

final class AnswerClearListener implements DialogInterface.OnClickListener {
    private final EditText answerInput;
    final SecurityActivity activity;

    AnswerClearListener(SecurityActivity activity, EditText editText) {
        this.activity = activity;
        this.answerInput = editText;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.answerInput.setText("");
    }
}
