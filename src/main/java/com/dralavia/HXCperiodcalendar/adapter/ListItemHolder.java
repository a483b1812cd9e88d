/*
 * Groups one list row's label text, layout and icon views in one object.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ListItemHolder
{
    public TextView label;
    public RelativeLayout layout;
    public ImageView icon;
}
