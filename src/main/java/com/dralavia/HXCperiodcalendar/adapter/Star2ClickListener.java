/*
 * Handles a tap on the second star of a symptom row. The adapter passes the clicked star first, so
 * the field star1 holds the second star and star2 holds the first, and the isChecked test reads
 * the box that was just tapped. Ratings are stored in the adapter's starStates under the id from
 * the view's tag.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.HashMap;

final class Star2ClickListener implements View.OnClickListener {

    final SymptomListAdapter adapter;
    private final HashMap info;
    private final CheckBox star1;
    private final CheckBox star2;
    private final CheckBox star3;
    private final CheckBox star4;

    Star2ClickListener(SymptomListAdapter a, HashMap hm, CheckBox c1, CheckBox c2, CheckBox c3, CheckBox c4) {
        adapter = a;
        info = hm;
        star1 = c1;
        star2 = c2;
        star3 = c3;
        star4 = c4;
    }

    public void onClick(View view) {
        EventTracker.logEvent(adapter.context, "添加备注页/添加症状/" + view.getTag() + "_" + adapter.context.getString(((Integer) info.get("name"))));
        // If the second star is now on, the first two stars are ticked and rating 2 is stored.
        if (star1.isChecked()) {
            star2.setChecked(true);
            star1.setChecked(true);
            star3.setChecked(false);
            star4.setChecked(false);
            adapter.starStates.put((Integer) view.getTag(), 2);

        } else {
            // Turning the second star off clears every star and removes the rating, instead of
            // falling back to 1.
            star2.setChecked(false);
            star1.setChecked(false);
            star3.setChecked(false);
            star4.setChecked(false);
            if (adapter.starStates.containsKey((Integer) view.getTag())) {
                adapter.starStates.remove((Integer) view.getTag());
            }
        }
        Log.e("map.size", adapter.starStates.size() + "");
    }
}
