/*
 * Lists recorded periods, inflating one row per PeriodCompat with a start date, an end date and a
 * length column. The int mode chooses how the end date and length are derived, while
 * highlightFirst and the pregnancy-mode setting change how row 0 reads. The setters only swap
 * fields and do not call notifyDataSetChanged, so the caller has to do that after changing them.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

import java.util.ArrayList;
import java.util.Locale;

public final class PeriodLogAdapter extends BaseAdapter {

    private Context context;

    private boolean highlightFirst;
    private int mode;

    private Locale locale;
    private DateUtil helper;

    private ArrayList<PeriodCompat> periods;

    public PeriodLogAdapter(Context context, DateUtil helper,
                            ArrayList<PeriodCompat> periods, boolean highlightFirst, int mode) {
        super();
        this.context = context;
        locale = context.getResources().getConfiguration().locale;
        this.helper = helper;
        this.periods = periods;
        this.highlightFirst = highlightFirst;
        this.mode = mode;
    }

    public void setPeriods(ArrayList<PeriodCompat> periods) {
        this.periods = periods;
    }

    public ArrayList<PeriodCompat> getPeriods() {
        return periods;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setHighlightFirst(boolean highlightFirst) {
        this.highlightFirst = highlightFirst;
    }

    public int getCount() {
        return periods.size();
    }

    public Object getItem(int position) {
        return periods.get(position);
    }

    public long getItemId(int position) {
        // The start value doubles as the row id, so two periods with the same start share an id.
        return periods.get(position).getMenses_start();
    }

    public View getView(int position, View view, ViewGroup parent) {

        // A new row is inflated on every call; the recycled view is not reused.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.log_list_item, null);

        TextView ms = (TextView) v.findViewById(R.id.menses_start);
        TextView me = (TextView) v.findViewById(R.id.menses_end);
        TextView pl = (TextView) v.findViewById(R.id.period_length);

        PeriodCompat p = periods.get(position);

        ms.setText(helper.formatDate(context, p.getMenses_start(), locale));
        // cl is the menses length in days, added to the start to get the end date.
        int cl = p.getMenses_length();
        switch (mode) {
            case 1:
                pl.setVisibility(View.VISIBLE);
                // With highlightFirst, row 0 shows an end date only when cl is zero or more, shows
                // "/" for a negative cl, and always shows "/" for the length.
                if (position == 0 && highlightFirst) {
                    if (p.getMenses_length() >= 0) {
                        me.setText(helper.formatDate(context, helper.addDays(p.getMenses_start(), cl), locale));
                    } else {
                        me.setText("/");
                    }
                    pl.setText("/");
                } else {
                    // Other rows use the absolute value, so a stored -5 still gives an end date 5
                    // days after the start.
                    me.setText(helper.formatDate(context, helper.addDays(p.getMenses_start(), Math.abs(cl)), locale));
                    pl.setText(p.getPeriod_length() + "");
                }
                if (p.isPregnancy()) {
                    // A pregnancy entry whose menses length is Integer.MAX_VALUE shows the
                    // pregnant label instead of a start date. Its end is start plus period length,
                    // except on row 0 while pregnancy mode is on, where end and length both show
                    // "/".
                    if (p.getMenses_length() == Integer.MAX_VALUE) {
                        ms.setText(context.getString(R.string.pregnant));
                        if (AppSettings.isPregnancyMode(context) && position == 0) {
                            me.setText("/");
                            pl.setText("/");
                        } else {
                            me.setText(helper.formatDate(context, helper.addDays(p.getMenses_start(), p.getPeriod_length()), locale));
                            pl.setText(p.getPeriod_length() + "");
                        }
                    } else {
                        // Other pregnancy entries keep their dates but blank the length column.
                        pl.setText("/");
                    }
                }
                break;
            case 2:
                // Mode 2 hides the length column and shows only the start and start plus cl.
                pl.setVisibility(View.GONE);
                pl.setText("/");
                me.setText(helper.formatDate(context, helper.addDays(p
                        .getMenses_start(), cl), locale));
                break;
            case 3:
                pl.setVisibility(View.VISIBLE);
                // Integer addition runs before the string concatenation, so a period length of 27
                // displays as 28, counting both the first and last day.
                pl.setText(p.getPeriod_length() + 1 + "");
                me.setText(helper.formatDate(context,
                        helper.addDays(p.getMenses_start(), p.getPeriod_length()), locale));
                break;
        }

        return v;
    }
}
