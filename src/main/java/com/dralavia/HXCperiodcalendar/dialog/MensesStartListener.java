/*
 * Handles confirming a shifted period start. It removes the stored period and stores it again with
 * its start moved by dayOffset days, putting the old start back if the new one cannot be added.
 * Afterwards it starts services and refreshes whichever of the known screens the context is. On
 * success it also checks the given box and saves changes when the context is a
 * CalendarEntryActivity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.CalendarActivity;
import com.dralavia.HXCperiodcalendar.CalendarEntryActivity;
import com.dralavia.HXCperiodcalendar.LogActivity;
import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;

final class MensesStartListener implements DialogInterface.OnClickListener {
    final PeriodReplaceDialog owner;
    private final Context context;
    private final PeriodCompat compat;
    private final int dayOffset;
    private final CheckBox checkBox;

    MensesStartListener(PeriodReplaceDialog owner, Context context, PeriodCompat compat, int dayOffset, CheckBox checkBox) {
        this.owner = owner;
        this.context = context;
        this.compat = compat;
        this.dayOffset = dayOffset;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Move the period start by the chosen number of days and store it again
        boolean setData = AppSettings.dateUtil.deletePeriod(context, compat);
        if (setData) {
            long originalStart = compat.getMenses_start();
            // 24L makes the product a long. In int arithmetic it would overflow past about 24 days
            // (2,147,483,647 / 86,400,000 ≈ 24.8). For a dayOffset of -2, the start moves back
            // 172,800,000 ms.
            compat.setMenses_start(compat.getMenses_start() + dayOffset * 24L * 60 * 60 * 1000);
            setData = AppSettings.dateUtil.addPeriod(context, compat);
            if (!setData) {
                // Put the original period back when the moved one cannot be stored
                compat.setMenses_start(originalStart);
                AppSettings.dateUtil.addPeriod(context, compat);
            }
            if (setData) {
                int duration = compat.getMenses_length();
                // A length of 0 or less leaves the period end unset.
                if (duration > 0) {
                    long endTime = AppSettings.dateUtil.addDays(compat.getMenses_start(), duration);
                    AppSettings.dateUtil.setPeriodEnd(context, endTime);
                }
            }
        }
        // Services start and the screen refreshes even when the delete or add failed, so the
        // display matches whatever is now stored.
        ServiceStarter.startServices(context);
        if (context instanceof LogActivity) {
            ((LogActivity) context).updateView();
        } else if (context instanceof MainActivity) {
            ((MainActivity) context).refreshView();
        } else if (context instanceof CalendarActivity) {
            ((CalendarActivity) context).showMonth(((CalendarActivity) context).currentTime);
        }
        if (setData) {
            // With a null box nothing is checked and no changes are saved, even after a successful
            // move.
            if (checkBox != null) {
                checkBox.setChecked(true);
                if (context instanceof CalendarEntryActivity) {
                    ((CalendarEntryActivity) context).saveChanges();
                }
            }
        }
        dialog.dismiss();
    }
}
