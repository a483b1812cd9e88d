/*
 * Toggles the tapped row's is_selected checkbox directly on the row view and reports the new state
 * to setPillChecked.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.R;

final class NotePillItemClickListener implements AdapterView.OnItemClickListener {
    final NotePillActivity activity;

    NotePillItemClickListener(NotePillActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.is_selected);
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
            // The list shows allPills in reverse, so row i maps to index size - 1 - i; with 5
            // pills, row 0 is allPills[4].
            this.activity.setPillChecked((this.activity.allPills.size() - 1) - i, false);
            return;
        }
        checkBox.setChecked(true);
        this.activity.setPillChecked((this.activity.allPills.size() - 1) - i, true);
    }
}
