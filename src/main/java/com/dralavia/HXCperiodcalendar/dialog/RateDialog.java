/*
 * Shows a dialog with a custom three-button layout: a star-rating button, a later button and a
 * feedback button. Each button has its own listener, which logs an event and dismisses the dialog
 * itself, because buttons inside a custom view do not close an AlertDialog. The feedback listener
 * also receives the handler so it can message the calling screen.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public final class RateDialog {
    public final void showRateDialog(MainActivity activity, final Handler handler) {
        final AlertDialog dialog;
        try {
            dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle(activity.getString(R.string.rate_us));
            LayoutInflater inflater = LayoutInflater.from(activity);
            View v = inflater.inflate(R.layout.dialog_three_bt_layout, null);

            TextView content = (TextView)v.findViewById(R.id.content);
            Button bt1 = (Button)v.findViewById(R.id.top);
            Button bt2 = (Button)v.findViewById(R.id.mid);
            Button bt3 = (Button)v.findViewById(R.id.buttom);

            dialog.setView(v);

            content.setText(activity.getString(R.string.rate_us_tip));
            bt1.setText(activity.getString(R.string.give_5_star));
            bt1.setOnClickListener(new RateGiveStarListener(this, activity, dialog));
            bt2.setText(activity.getString(R.string.later));
            bt2.setOnClickListener(new RateLaterListener(this, activity, dialog));
            bt3.setText(activity.getString(R.string.send_feed_back));
            bt3.setOnClickListener(new RateFeedbackListener(this, activity, handler, dialog));
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            EventTracker.logException(activity, "RateDialog", e, false);
            e.printStackTrace();
        }

    }
}
