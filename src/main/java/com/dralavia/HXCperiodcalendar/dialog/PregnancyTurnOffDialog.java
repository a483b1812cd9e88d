/*
 * Asks the user to confirm turning pregnancy mode off and hands the actual work to
 * TurnOffPregnancyListener, which then runs the optional callback.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dralavia.HXCperiodcalendar.R;

public final class PregnancyTurnOffDialog {
    /**
     * This may stay null; the listener checks it before calling.
     */
    TurnOffCallback callback;

    public void setCallback(TurnOffCallback callback) {
        this.callback = callback;
    }

    public void show(Context activity, int alertSettings) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.tip));
        // alertSettings picks the message: 0 gives now_pregnancy, 1 gives
        // delete_pregnant_start_tip, and any other value leaves a dialog with only a title and
        // buttons.
        switch (alertSettings) {
            case 0:
                builder.setMessage(activity.getString(R.string.now_pregnancy));
                break;
            case 1:
                builder.setMessage(activity.getString(R.string.delete_pregnant_start_tip));
                break;
        }
        builder.setPositiveButton(activity.getString(R.string.turn_off), new TurnOffPregnancyListener(this, activity));
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.show();
    }
}
