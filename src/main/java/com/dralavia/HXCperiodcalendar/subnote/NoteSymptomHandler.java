/*
 * Message handler that reloads symptoms with NoteSymptomActivity.loadSymptoms when message.what is
 * 0 and drops every other code.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so it must be built
 * on a thread that has one.
 */
final class NoteSymptomHandler extends Handler {
    final NoteSymptomActivity activity;

    NoteSymptomHandler(NoteSymptomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                NoteSymptomActivity.loadSymptoms(this.activity);
                return;
            default:
                return;
        }
    }
}
