/*
 * Drives the ad screen's exit in two messages. Message 0 loads ads through the activity and posts
 * message 1 to its resumeHandler. Message 1 always finishes the screen; unless a restart was
 * requested, it first raises the open count and starts MainActivity. Any other what value does
 * nothing.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class AdActivityHandler extends Handler
{

    final AdActivity activity;

    AdActivityHandler(AdActivity adactivity)
    {
        activity = adactivity;
    }

    public final void handleMessage(Message message)
    {
        int i;
        switch (message.what)
        {
        case 0:
            activity.loadAds();
            // Loads the shared ads, then queues step 1 so the exit runs as a later message.
            activity.resumeHandler.sendEmptyMessage(1);
            return;

        case 1:
            // With restartRequested set, the ad screen just finishes and MainActivity is not started.
            if (activity.restartRequested)
            {
                activity.finish();
                return;
            }
            i = AppSettings.getOpenCount(activity);
            // The count only grows while it is from 1 to 5: 3 becomes 4 and 5 becomes 6, while 0
            // or 6 stay as they are.
            if (i > 0 && i < 6)
            {
                AppSettings.setOpenCount(activity, i + 1);
            }
            Intent intent = new Intent(activity, MainActivity.class);
            try
            {
                activity.startActivity(intent);
            }
            catch (NullPointerException nullpointerexception)
            {
                intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                nullpointerexception.printStackTrace();
            }
            activity.finish();
            return;
        }
    }
}
