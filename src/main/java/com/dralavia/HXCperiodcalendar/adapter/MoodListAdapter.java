/*
 * Feeds a list of moods: each row shows the icon and name of the mood whose id sits at that
 * position in moodIds, looked up in moodInfo, with names optionally overridden by a rename JSON
 * string from AppSettings. The selectedMoods list is shared with the caller and with each row's
 * MoodClickListener, which edits it in place, so getView only reads it to paint each row's
 * background.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MoodListAdapter extends BaseAdapter {

    Context context;
    private ArrayList<Integer> moodIds;
    /**
     * Maps a mood id to resource ids under "img" (drawable) and "name" (string); getView needs
     * both keys for every id in moodIds.
     */
    private LinkedHashMap<Integer, HashMap<String, Integer>> moodInfo;
    ArrayList<Integer> selectedMoods;

    public MoodListAdapter(Context context, ArrayList<Integer> moodIds,
                           LinkedHashMap<Integer, HashMap<String, Integer>> info,
                           ArrayList<Integer> selectedMoods) {
        this.context = context;
        moodInfo = info;
        this.moodIds = moodIds;
        this.selectedMoods = selectedMoods;
    }

    public int getCount() {
        return moodIds.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the mood id; callers wanting the id must read moodIds.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        final Integer mid = moodIds.get(position);
        final HashMap<String, Integer> m = moodInfo.get(mid);
        MoodViewHolder holder;
        // A recycled row already carries its MoodViewHolder as its tag, so the view lookups run
        // only once per inflated row.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.note_mood_list_item, null);
            holder = new MoodViewHolder(this);
            holder.image = (ImageView) view.findViewById(R.id.mood_img);
            holder.text = (TextView) view.findViewById(R.id.mood_text);
            holder.layout = (LinearLayout) view.findViewById(R.id.mood_layout);
            view.setTag(holder);
        } else {
            holder = (MoodViewHolder) view.getTag();
        }
        holder.image.setImageResource(m.get("img"));

        String content = AppSettings.getMoodRenameJson(context);
        // An empty rename string means no renames are saved, so the default name resource is used.
        if (content.equals("")) {
            holder.text.setText(context.getString(m.get("name")));
        } else {
            try {
                JSONObject rootJson = new JSONObject(content);
                JSONArray moodRenameList = rootJson.getJSONArray("mood_rename_list");
                boolean hasMood = false;
                // The first array entry holding the id as a string key wins, e.g. for id 3 an
                // entry {"3":"Calm"} sets the text to Calm and later entries are not checked.
                for (int i = 0; i < moodRenameList.length(); i++) {
                    JSONObject json = moodRenameList.getJSONObject(i);
                    if (json.has(mid + "")) {
                        holder.text.setText(json.get(mid + "").toString());
                        hasMood = true;
                        break;
                    }
                }
                if (!hasMood) {
                    holder.text.setText(context.getString(m.get("name")));
                }
            } catch (JSONException e) {
                // A malformed string or a missing mood_rename_list falls back to the default name,
                // so the row never keeps a recycled label.
                EventTracker.logException(context, "MoodListAdapter", e, true);
                e.printStackTrace();
                holder.text.setText(context.getString(m.get("name")));
            }
        }

        final LinearLayout layout = holder.layout;

        // The background is set on every bind because a recycled row may still show another mood's
        // state.
        if (selectedMoods.contains(mid)) {
            holder.layout.setBackgroundResource(R.drawable.bg_mood_on);
        } else {
            holder.layout.setBackgroundResource(R.drawable.bg_mood);
        }

        // A new listener per bind ties the click to this row's id, info map and layout.
        view.setOnClickListener(new MoodClickListener(this, mid, m, layout));
        return view;
    }

}
