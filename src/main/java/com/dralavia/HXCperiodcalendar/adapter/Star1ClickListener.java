/*
 * Handles a tap on the first star of a symptom row. It reads the symptom id from the clicked
 * view's tag and logs an event with that id and the symptom's name string. It then uses the star's
 * already-toggled checked state to store a rating of 1, or to clear the rating, in the adapter's
 * shared starStates map.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.HashMap;

final class Star1ClickListener implements View.OnClickListener {

    final SymptomListAdapter adapter;
    private final HashMap info;
    private final CheckBox star1;
    private final CheckBox star2;
    private final CheckBox star3;
    private final CheckBox star4;

    Star1ClickListener(SymptomListAdapter a, HashMap hm, CheckBox c1, CheckBox c2, CheckBox c3, CheckBox c4) {
        adapter = a;
        info = hm;
        star1 = c1;
        star2 = c2;
        star3 = c3;
        star4 = c4;
    }

    public void onClick(View view) {
        // The event and the rating are both keyed by the clicked view's tag.
        EventTracker.logEvent(adapter.context, "添加备注页/添加症状/" + view.getTag() + "_" + adapter.context.getString(((Integer) info.get("name"))));
        // A CheckBox toggles itself before onClick runs, so checked here means the user just
        // turned it on; only star 1 stays ticked and rating 1 is stored.
        if (star1.isChecked()) {
            star1.setChecked(true);
            star2.setChecked(false);
            star3.setChecked(false);
            star4.setChecked(false);
            adapter.starStates.put((Integer) view.getTag(), 1);
        } else {
            // Turning star 1 off clears all four stars and removes this id's rating.
            star1.setChecked(false);
            star2.setChecked(false);
            star3.setChecked(false);
            star4.setChecked(false);
            if (adapter.starStates.containsKey((Integer) view.getTag())) {
                adapter.starStates.remove((Integer) view.getTag());
            }
        }
        Log.e("map.size", adapter.starStates.size() + "");
    }
}
