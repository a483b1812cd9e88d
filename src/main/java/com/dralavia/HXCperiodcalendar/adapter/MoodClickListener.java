/*
 * Toggles one mood in the adapter's shared selection list when its row is tapped: it logs an event
 * built from the mood id and its name string, then flips the row background and adds or removes
 * the id in adapter.selectedMoods, which MoodListAdapter.getView reads on the next bind.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.HashMap;

final class MoodClickListener implements View.OnClickListener {
    private final Integer moodId;
    private final HashMap moodInfo;
    private final LinearLayout layout;
    final MoodListAdapter adapter;

    MoodClickListener(MoodListAdapter a, Integer integer, HashMap hashmap, LinearLayout linearlayout) {
        adapter = a;
        moodId = integer;
        moodInfo = hashmap;
        layout = linearlayout;
    }

    public void onClick(View view) {
        EventTracker.logEvent(adapter.context, "添加备注页/添加心情/" + moodId + "_" + adapter.context.getString(((Integer) moodInfo.get("name")).intValue()));
        if (adapter.selectedMoods.contains(moodId)) {

            layout.setBackgroundResource(R.drawable.bg_mood);
            // moodId is an Integer object, so this calls remove(Object) and drops the id itself
            // rather than the element at that index.
            adapter.selectedMoods.remove(moodId);
        } else {
            layout.setBackgroundResource(R.drawable.bg_mood_on);
            adapter.selectedMoods.add(moodId);
        }

    }
}
