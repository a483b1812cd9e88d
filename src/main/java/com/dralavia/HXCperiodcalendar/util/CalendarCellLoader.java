package com.dralavia.HXCperiodcalendar.util;

import com.dralavia.HXCperiodcalendar.CalendarActivity;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model.Cell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Builds the calendar month: one Cell per day, index 0 = day 1, and in badgeDays the day of the
 * cycle of each day inside a cycle (negative for a predicted cycle).
 */
public final class CalendarCellLoader {
    public HashMap<Integer, Integer> badgeDays = new HashMap<Integer, Integer>();

    public final ArrayList<Cell> load(CalendarActivity activity, DateUtil dateUtil, UserDao userDao, long time) {
        ArrayList<Cell> cells = new ArrayList<Cell>();
        badgeDays.clear();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(DateUtil.getMonthStart(time));
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            cal.set(Calendar.DAY_OF_MONTH, day);
            Cell cell = DateUtil.getCell(activity, cal.getTimeInMillis());
            cells.add(cell);
            if (cell.getPeriod() != null && !cell.getPeriod().isPregnancy()) {
                int cycleDay = DateUtil.daysBetween(cell.getPeriod().getMenses_start(), cell.getNote().getDate()) + 1;
                badgeDays.put(day, cell.isPrediction() ? -cycleDay : cycleDay);
            }
        }
        return cells;
    }
}
