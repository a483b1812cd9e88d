package com.dralavia.HXCperiodcalendar.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.HashMap;

/**
 * Handles a click on the fourth star (field star1 is the clicked star, the others the first
 * three). Checked gives a rating of 4 with every star on; unchecked clears every star
 * and removes the rating, as Star2ClickListener does.
 */
final class Star4ClickListener implements View.OnClickListener {

    final SymptomListAdapter adapter;
    private final HashMap info;
    private final CheckBox star1;
    private final CheckBox star2;
    private final CheckBox star3;
    private final CheckBox star4;

    Star4ClickListener(SymptomListAdapter a, HashMap hm, CheckBox c1, CheckBox c2, CheckBox c3, CheckBox c4) {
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
        star4.setChecked(on);
        if (on) {
            adapter.starStates.put((Integer) view.getTag(), 4);
        } else {
            adapter.starStates.remove((Integer) view.getTag());
        }
    }
}
