/*
 * Holds one mood row's layout, image and text views; MoodListAdapter.getView stores it as the
 * row's tag.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MoodViewHolder {

    public LinearLayout layout;
    public ImageView image;
    public TextView text;
    final MoodListAdapter adapter;

    MoodViewHolder(MoodListAdapter a) {
        adapter = a;
    }
}
