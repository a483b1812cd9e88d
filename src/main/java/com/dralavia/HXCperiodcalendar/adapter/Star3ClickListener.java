package com.dralavia.HXCperiodcalendar.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.HashMap;

/**
 * Handles a click on the third star (field star1 is the clicked star, star2 and star3 the first
 * two). Checked gives a rating of 3 with the first three stars on; unchecked clears every star
 * and removes the rating, as Star2ClickListener does.
 */
final class Star3ClickListener implements View.OnClickListener {

    final SymptomListAdapter adapter;
    private final HashMap info;
    private final CheckBox star1;
    private final CheckBox star2;
    private final CheckBox star3;
    private final CheckBox star4;

    Star3ClickListener(SymptomListAdapter a, HashMap hm, CheckBox c1, CheckBox c2, CheckBox c3, CheckBox c4) {
        adapter = a;
        info = hm;
        star1 = c1;
        star2 = c2;
        star3 = c3;
        star4 = c4;
    }

    public void onClick(View view) {
        EventTracker.logEvent(adapter.context, "添加备注页/添加症状/" + view.getTag() + "_" + adapter.context.getString(((Integer) info.get("name"))));
        boolean on = star1.isChecked();
        star1.setChecked(on);
        star2.setChecked(on);
        star3.setChecked(on);
        star4.setChecked(false);
        if (on) {
            adapter.starStates.put((Integer) view.getTag(), 3);
        } else {
            adapter.starStates.remove((Integer) view.getTag());
        }
    }
}
