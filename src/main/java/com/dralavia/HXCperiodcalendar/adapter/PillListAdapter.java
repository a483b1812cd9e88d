/*
 * Shows pill names in reverse: position 0 maps to the last entry of pills. Each row's checkbox is
 * ticked when the name equals any entry of selectedPills. The checkbox is made non-clickable and
 * non-focusable so that taps reach the list row rather than the box.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.R;

import java.util.ArrayList;

public final class PillListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> pills;
    private ArrayList<String> selectedPills;

    public PillListAdapter(Context context, ArrayList<String> pills,
                           ArrayList<String> selectedPills) {
        super();
        this.context = context;

        this.pills = pills;
        this.selectedPills = selectedPills;
    }

    /**
     * Replaces both lists by reference; the caller must still call notifyDataSetChanged.
     */
    public void updateLists(ArrayList<String> pills, ArrayList<String> selectedPills) {
        this.pills = pills;
        this.selectedPills = selectedPills;
    }

    public int getCount() {
        return pills.size();
    }

    public Object getItem(int position) {
        // Uses the same reversed mapping as getView, e.g. with 3 pills position 0 returns the
        // third entry; on an empty list it returns the position instead.
        if (pills.size() > 0)
            return pills.get(pills.size() - 1 - position);
        else
            return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.note_pill_list_item, null);

        TextView pill_name = (TextView) v.findViewById(R.id.pill_name);
        pill_name.setText(pills.get(pills.size() - 1 - position));
        CheckBox box = (CheckBox) v.findViewById(R.id.is_selected);

        boolean select = false;
        // Every selected entry is compared with equals, and any single match ticks the box, so
        // duplicates in selectedPills make no difference.
        for (int i = 0; i < selectedPills.size(); i++) {
            if (pills.get(pills.size() - 1 - position).equals(
                    selectedPills.get(i))) {
                select = true;
            }
        }
        box.setClickable(false);
        box.setFocusable(false);
        box.setChecked(select);
        return v;
    }
}
