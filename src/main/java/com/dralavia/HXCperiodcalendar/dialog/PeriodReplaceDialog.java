/*
 * Shows a prompt with a period's formatted start date and the absolute value of day_diff, both in
 * red. The replace button hands the period, the gap and the checkbox to MensesStartListener, and
 * the cancel button goes to DismissListener.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

public final class PeriodReplaceDialog {
    public final void showReplaceDialog(final Context context,
                                        final PeriodCompat period,
                                        final int day_diff,
                                        final CheckBox checkbox) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.tip));
        String msg;
        // A gap of exactly one day in either direction picks the singular text. Any other value,
        // zero included, picks early_start_tips, and the sign is dropped, so a day_diff of -3
        // shows 3.
        if (day_diff == 1 || day_diff == -1) {
            msg = context.getString(R.string.early_start_tip,
                "<font color=\"red\">" + AppSettings.dateUtil.formatDate(context,
                    period.getMenses_start(),
                    ((BaseActivity)context).locale) + "</font>",
                "<font color=\"red\">" + Math.abs(day_diff) + "</font>");
        } else {
            msg = context.getString(R.string.early_start_tips,
                "<font color=\"red\">" + AppSettings.dateUtil.formatDate(context,
                    period.getMenses_start(),
                    ((BaseActivity)context).locale) + "</font>",
                "<font color=\"red\">" + Math.abs(day_diff) + "</font>");
        }
        // Html.fromHtml turns the font tags placed in the string arguments into red text.
        builder.setMessage(Html.fromHtml(msg));
        builder.setPositiveButton(context.getString(R.string.replace),
            new MensesStartListener(this,
                context,
                period,
                day_diff,
                checkbox));
        builder.setNegativeButton(context.getString(R.string.cancel), new DismissListener(this));
        builder.create();
        builder.show();
    }

}
