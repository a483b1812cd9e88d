/*
 * Binds symptom rows: for the id at each position it shows the icon and name from symptoms,
 * applies any rename from saved JSON, and paints a four-star rating read from starStates, which
 * maps symptom id to a rating of 1 to 4. The same map is handed to each star's click listener; the
 * first two listeners write ratings 1 and 2 back into it, so the caller's map collects the user's
 * ratings. currentId is overwritten on every getView call and only reflects the most recently
 * bound row.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public final class SymptomListAdapter extends BaseAdapter {

    /**
     * Gives the row order; symptoms maps each of these ids to "img" and "name" resource ids.
     */
    private ArrayList<Integer> ids;
    private LinkedHashMap<Integer, HashMap<String, Integer>> symptoms;
    Context context;
    /**
     * Package-private so the star click listeners can update ratings directly.
     */
    HashMap<Integer, Integer> starStates;
    int currentId;

    public SymptomListAdapter(Context context, ArrayList<Integer> ids,
                              LinkedHashMap<Integer, HashMap<String, Integer>> info,
                              HashMap<Integer, Integer> starStates) {
        this.context = context;
        this.ids = ids;
        this.starStates = starStates;
        symptoms = info;
    }

    public int getCount() {
        return ids.size();
    }

    public Object getItem(int position) {
        // Unlike getItemId, this returns the symptom id at the position rather than the position.
        return ids.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        currentId = ids.get(position);
        final HashMap<String, Integer> m = symptoms.get(currentId);

        ListItemHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.note_symptom_list_item, null);
            holder = new ListItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.symptom_img);
            holder.label = (TextView) view.findViewById(R.id.symptom_text);
            holder.layout = (RelativeLayout) view.findViewById(R.id.star_bar);
            view.setTag(holder);
        } else {
            holder = (ListItemHolder) view.getTag();
        }
        // The star bar's tag carries the id, so the rating lookup below reads this row's symptom
        // and not the one a recycled view last showed.
        holder.layout.setTag(currentId);

        holder.icon.setImageResource(m.get("img"));

        // The rename lookup works like MoodListAdapter's but reads the symp_rename_list array, and
        // the first entry with the id as a key wins.
        String content = AppSettings.getSymptomRenameJson(context);
        if (content.equals("")) {
            holder.label.setText(context.getString(m.get("name")));
        } else {
            try {
                JSONObject rootJson = new JSONObject(content);
                JSONArray symRenameList = rootJson.getJSONArray("symp_rename_list");
                boolean hasSymp = false;
                for (int i = 0; i < symRenameList.length(); i++) {
                    JSONObject json = symRenameList.getJSONObject(i);
                    if (json.has(currentId + "")) {
                        holder.label.setText(json.get(currentId + "").toString());
                        hasSymp = true;
                        break;
                    }
                }
                if (!hasSymp) {
                    holder.label.setText(context.getString(m.get("name")));
                }
            } catch (JSONException e) {
                // On a JSON error the label is left unchanged after logging.
                EventTracker.logException(context, "SympListAdapter", e, true);
                e.printStackTrace();
            }
        }

        CheckBox star1 = (CheckBox) holder.layout.findViewById(R.id.star_1);
        CheckBox star2 = (CheckBox) holder.layout.findViewById(R.id.star_2);
        CheckBox star3 = (CheckBox) holder.layout.findViewById(R.id.star_3);
        CheckBox star4 = (CheckBox) holder.layout.findViewById(R.id.star_4);

        // Each star carries the symptom id, so a click logs and stores the rating under its own
        // row.
        star1.setTag(currentId);
        star2.setTag(currentId);
        star3.setTag(currentId);
        star4.setTag(currentId);

        // All stars are cleared first so a recycled row never shows the previous symptom's rating;
        // a stored value outside 1 to 4 leaves them all off.
        star1.setChecked(false);
        star2.setChecked(false);
        star3.setChecked(false);
        star4.setChecked(false);

        if (starStates.containsKey(holder.layout.getTag())) {
            Log.e("contain", "contain" + currentId + ":" + starStates.get((Integer) holder.layout.getTag()));
            // Rating n ticks stars 1 through n, e.g. 3 ticks the first three and leaves star 4
            // off.
            if (starStates.get((Integer) holder.layout.getTag()) == 1) {
                star1.setChecked(true);
                star2.setChecked(false);
                star3.setChecked(false);
                star4.setChecked(false);
            } else if (starStates.get((Integer) holder.layout.getTag()) == 2) {
                star1.setChecked(true);
                star2.setChecked(true);
                star3.setChecked(false);
                star4.setChecked(false);
            } else if (starStates.get((Integer) holder.layout.getTag()) == 3) {
                star1.setChecked(true);
                star2.setChecked(true);
                star3.setChecked(true);
                star4.setChecked(false);
            } else if (starStates.get((Integer) holder.layout.getTag()) == 4) {
                star1.setChecked(true);
                star2.setChecked(true);
                star3.setChecked(true);
                star4.setChecked(true);
            }
        }


        // New listeners replace the previous row's listeners on every bind; each one receives the
        // clicked star first, followed by the other three in order.
        star1.setOnClickListener(new Star1ClickListener(this, m, star1, star2, star3, star4));
        star2.setOnClickListener(new Star2ClickListener(this, m, star2, star1, star3, star4));
        star3.setOnClickListener(new Star3ClickListener(this, m, star3, star1, star2, star4));
        star4.setOnClickListener(new Star4ClickListener(this, m, star4, star1, star2, star3));

        return view;
    }

}
