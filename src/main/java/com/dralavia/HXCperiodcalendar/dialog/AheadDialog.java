/*
 * Shows a warning that puts two formatted dates, each wrapped in red font tags, into the
 * ahead_dialog_tip text.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.Locale;

public final class AheadDialog {
    public void show(Context activity, long preStartTime, long realStartTime, Locale locale) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.warning);
        // The first placeholder gets preStartTime and the second gets realStartTime, both
        // formatted in the given locale; Html.fromHtml turns the font tags into coloured spans.
        builder.setMessage(Html.fromHtml(activity.getString(R.string.ahead_dialog_tip,
                "<font color=\"red\">" + AppSettings.dateUtil.formatDate(activity, preStartTime, locale) + "</font>",
                "<font color=\"red\">" + AppSettings.dateUtil.formatDate(activity, realStartTime, locale) + "</font>")));
        builder.setPositiveButton(R.string.ok, new EmptyClickListener(this));
        builder.create();
        // AlertDialog closes itself after the OK button is pressed.
        builder.show();
    }
}
