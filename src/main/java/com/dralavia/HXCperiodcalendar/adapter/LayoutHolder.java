/*
 * Plain container for the view references of one row, plus the TimelineAdapter passed in at
 * construction. It has no behavior of its own, so whatever code fills the fields decides which
 * ones may stay null.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class LayoutHolder {
    ImageView leadIcon;
    TextView titleText;
    TextView subtitleText;
    TextView summaryText;
    ImageView markIcon;
    TextView labelText;
    TextView valueText;
    TextView unitText;
    TextView detailText;
    ImageView trailIcon;
    TextView noteText;
    TextView hintText;
    ImageView badgeIcon;
    TextView firstText;
    TextView secondText;
    ImageView thirdIcon;
    TextView fourthText;
    TextView fifthText;
    ImageView sixthIcon;
    TextView seventhText;
    RelativeLayout actionLayout;
    RelativeLayout contentLayout;
    ProgressBar progressBar;
    LinearLayout headerLayout;
    LinearLayout footerLayout;
    /**
     * Set once in the constructor; it is the only final field.
     */
    final TimelineAdapter owner;

    LayoutHolder(TimelineAdapter adapter) {
        owner = adapter;
    }
}
