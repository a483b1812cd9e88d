/*
 * Deletes the pill at selectedPosition from three places: each equal name in selectedPills, each
 * equal token in the comma-separated "pill_list" preference, and the entry in allPills, after
 * which refreshPillList redraws the list. Each comparison reads the name from allPills, so
 * allPills has to lose the entry last.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.StringTokenizer;

final class NotePillDeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final NotePillActivity activity;

    NotePillDeleteConfirmClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2;
        // Selected entries are matched by name, comparing with equals against the pill being
        // deleted. Counting down keeps adjacent equal names from being skipped.
        for (i2 = this.activity.selectedPills.size() - 1; i2 >= 0; i2--) {
            if (((String) this.activity.allPills.get(this.activity.selectedPosition)).equals(this.activity.selectedPills.get(i2))) {
                this.activity.selectedPills.remove(i2);
            }
        }
        // A missing preference gives "", which yields an empty tokenizer and an empty rewritten
        // list.
        String string = AppSettings.getPreferences(this.activity).getString("pill_list", "");
        if (string == null) {
            string = "";
        }
        StringTokenizer stringTokenizer = new StringTokenizer(string, ",");
        String str = "";
        while (stringTokenizer.hasMoreElements()) {
            String str2 = (String) stringTokenizer.nextElement();
            if (str2 != null && ((String) this.activity.allPills.get(this.activity.selectedPosition)).equals(str2)) {
                continue;
            }
            // The list is rebuilt with a trailing comma: for example, "a,b,c" without "b" becomes
            // "a,c,". StringTokenizer skips empty tokens, so the trailing comma reads back without
            // adding an extra entry.
            str = str + str2 + ",";
        }
        AppSettings.getPreferences(this.activity).edit().putString("pill_list", str).commit();
        this.activity.allPills.remove(this.activity.selectedPosition);
        NotePillActivity.refreshPillList(this.activity);
    }
}
