package com.dralavia.HXCperiodcalendar.data;

import android.content.Context;

import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Date helper and period service. A date is epoch ms at local midnight, a month argument is
 * 0-based as in Calendar.MONTH and lengths are whole days. The period writes keep
 * AppSettings.periods (newest first) in step with PC.db.
 */
public class DateUtil {

    private static final long DAY = 86400000L;
    /** Cycles shorter or longer than these are left out of the average when so set. */
    private static final int SHORT_CYCLE = 21;
    private static final int LONG_CYCLE = 35;

    // ---------------------------------------------------------------- day arithmetic

    /** date plus days (days may be negative), keeping local midnight across DST. */
    public static long addDays(long date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    /** Signed number of calendar days from from to to; both may carry a time of day. */
    public static int daysBetween(long from, long to) {
        return (int) Math.round((normalize(to) - normalize(from)) / (double) DAY);
    }

    /** Local midnight of year, month (0-based) and day. */
    public static long toMillis(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month, day);
        return cal.getTimeInMillis();
    }

    public static Date dateOf(long date) {
        return new Date(date);
    }

    /** Local midnight of that day. */
    public static long startOfDay(Date date) {
        return normalize(date.getTime());
    }

    /** Local midnight of the day that contains date. */
    public static long normalize(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return toMillis(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
    }

    /** The day as a yyyymmdd number. */
    public static int toDateKey(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100
                + cal.get(Calendar.DAY_OF_MONTH);
    }

    /** Local midnight of a yyyymmdd number. */
    public static long fromDateKey(int key) {
        return toMillis(key / 10000, key / 100 % 100 - 1, key % 100);
    }

    public static int dateKeyAfterDays(long date, int days) {
        return toDateKey(addDays(date, days));
    }

    /** Jan 1 of date's year. */
    public static long getYearStart(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return toMillis(cal.get(Calendar.YEAR), Calendar.JANUARY, 1);
    }

    /** Dec 31 of date's year. */
    public static long getYearEnd(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return toMillis(cal.get(Calendar.YEAR), Calendar.DECEMBER, 31);
    }

    public static long getMonthStart(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        return toMillis(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
    }

    /** Start of the week that contains date, by the first-day-of-week setting (0 Sun, 1 Mon, 6 Sat). */
    public static long getWeekStart(long date, Context context) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        int back = (cal.get(Calendar.DAY_OF_WEEK) - (AppSettings.getFirstDayOfWeek(context) + 1) + 7) % 7;
        return addDays(normalize(date), -back);
    }

    public static long getNextMonth(long date) {
        return addMonths(date, 1);
    }

    public static long getPreviousMonth(long date) {
        return addMonths(date, -1);
    }

    private static long addMonths(long date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.add(Calendar.MONTH, months);
        return cal.getTimeInMillis();
    }

    /** Parses "yyyy-M-d" (month 1-based) to local midnight. */
    public static long parseDate(String text) {
        String[] parts = text.split("-");
        return toMillis(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                Integer.parseInt(parts[2].trim()));
    }

    // ---------------------------------------------------------------- formatting

    /**
     * The date in the user's format: index 0-8 of the appearance setting picks a pattern, 9 is the
     * system default.
     */
    public static String formatDate(Context context, long date, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        boolean zh = locale.getLanguage().toLowerCase().equals("zh");
        String pattern;
        switch (AppSettings.getDateFormat(context)) {
            case 0: pattern = "dd/MM/yyyy"; break;
            case 1: pattern = "MM/dd/yyyy"; break;
            case 2: pattern = "yyyy/MM/dd"; break;
            case 3: pattern = "dd MM yyyy"; break;
            case 4: pattern = "yyyy MM dd"; break;
            case 5: pattern = "yyyy-MM-dd"; break;
            case 6: pattern = zh ? "MMM d日, yyyy" : "MMM d, yyyy"; break;
            case 7: pattern = zh ? "d日 MMM, yyyy" : "d MMM, yyyy"; break;
            case 8: pattern = zh ? "yyyy MMM d日" : "yyyy MMM d"; break;
            default:
                return DateFormat.getDateInstance(DateFormat.DEFAULT, locale).format(new Date(date));
        }
        return new SimpleDateFormat(pattern, locale).format(new Date(date));
    }

    /** The user's date format followed by the time as HH:mm. */
    public static String formatDateTime(Context context, long date, Locale locale) {
        return formatDate(context, date, locale) + " "
                + new SimpleDateFormat("HH:mm", Locale.US).format(new Date(date));
    }

    /** Month and year for the month view title, in the locale's order. */
    public static String formatMonthTitle(Context context, long date, Locale locale) {
        return skeleton(locale, "MMMMyyyy", date);
    }

    /** Full weekday name. */
    public static String getWeekday(Context context, long date, Locale locale) {
        return skeleton(locale, "EEEE", date);
    }

    /** Short month and year, shown under the weekday in the timeline. */
    public static String getYearText(Context context, long date, Locale locale) {
        return skeleton(locale, "MMMyyyy", date);
    }

    private static String skeleton(Locale locale, String skeleton, long date) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String pattern = android.text.format.DateFormat.getBestDateTimePattern(locale, skeleton);
        // ICU patterns may hold stand-alone letters (L, c) that java.text does not know.
        return new android.icu.text.SimpleDateFormat(pattern, locale).format(new Date(date));
    }

    /** Day number of the cycle: an ordinal in English ("1st"), the plain number otherwise. */
    public static String formatDayNumber(int day, Locale locale) {
        if (locale == null || !locale.getLanguage().equals("en")) {
            return String.format(locale == null ? Locale.getDefault() : locale, "%d", day);
        }
        String suffix = "th";
        if (day % 100 < 11 || day % 100 > 13) {
            switch (day % 10) {
                case 1: suffix = "st"; break;
                case 2: suffix = "nd"; break;
                case 3: suffix = "rd"; break;
                default: break;
            }
        }
        return day + suffix;
    }

    /** "HH:mm". */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    // ---------------------------------------------------------------- cycle maths

    /** Number of past cycles that averaging mode 0-3 looks at (1, 3, 6, all). */
    private static int cycleCount(int mode) {
        switch (mode) {
            case 0: return 1;
            case 1: return 3;
            case 2: return 6;
            default: return Integer.MAX_VALUE;
        }
    }

    /**
     * The menses end offset (days from start to last menses day) for new and predicted periods:
     * the manual setting, or the average of the confirmed ends of the latest records up to the
     * last pregnancy.
     */
    public static int getMensesLength(Context context) {
        int mode = AppSettings.getPeriodMode(context);
        if (mode != 4) {
            int n = cycleCount(mode);
            int count = 0;
            int total = 0;
            for (PeriodCompat p : AppSettings.periods) {
                if (count >= n || p.isPregnancy()) {
                    break;
                }
                if (p.getMenses_length() >= 0) {
                    total += p.getMenses_length();
                    count++;
                }
            }
            if (count > 0) {
                return total / count;
            }
        }
        return Math.abs(AppSettings.getPeriodLength(context));
    }

    /**
     * Cycle length of a record: the days to the start of the next newer record, or for the newest
     * record (or one not in the list) the default cycle length, which is the manual setting or the
     * average of the finished cycles after the ignore-short/long options.
     */
    public static int calculatePeriodLength(Context context, PeriodCompat period) {
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        for (int i = 1; i < periods.size(); i++) {
            if (periods.get(i).getMenses_start() == period.getMenses_start()) {
                return daysBetween(period.getMenses_start(), periods.get(i - 1).getMenses_start());
            }
        }
        int mode = AppSettings.getCycleMode(context);
        if (mode != 4) {
            int n = cycleCount(mode);
            boolean ignoreShort = AppSettings.isIgnoreShortCycle(context);
            boolean ignoreLong = AppSettings.isIgnoreLongCycle(context);
            int count = 0;
            int total = 0;
            // Index 0 is the running cycle, so only older records have a finished length.
            for (int i = 1; i < periods.size() && count < n; i++) {
                PeriodCompat p = periods.get(i);
                if (p.isPregnancy()) {
                    break;
                }
                int length = p.getPeriod_length();
                if (ignoreShort && length < SHORT_CYCLE || ignoreLong && length > LONG_CYCLE) {
                    continue;
                }
                total += length;
                count++;
            }
            if (count > 0) {
                return total / count;
            }
        }
        return AppSettings.getCycleLength(context, 28);
    }

    /**
     * Luteal length: days from ovulation to the next period, so the ovulation day is
     * period_length minus this. With a finished record whose cycle holds a positive ovulation test
     * it is measured from the last such test; otherwise it is the manual setting or the average of
     * the measured cycles. -1 (unknown) for a pregnancy or when it does not fit the record's cycle.
     * The dao argument is the store the callers hold; the store is reached statically.
     */
    public static int getLutealLength(Context context, UserDao dao, PeriodCompat period) {
        if (period != null && period.isPregnancy()) {
            return -1;
        }
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        int luteal = period == null ? -1 : measuredLuteal(context, period, null);
        int mode = AppSettings.getOvulationMode(context);
        if (luteal < 0 && mode != 4 && periods.size() > 1) {
            // One read covers every finished cycle.
            ArrayList<NoteCompat> notes = UserDao.getNotesBetween(context,
                    periods.get(periods.size() - 1).getMenses_start(), periods.get(0).getMenses_start());
            int n = cycleCount(mode);
            int count = 0;
            int total = 0;
            for (int i = 1; i < periods.size() && count < n; i++) {
                if (periods.get(i).isPregnancy()) {
                    break;
                }
                int measured = measuredLuteal(context, periods.get(i), notes);
                if (measured >= 0) {
                    total += measured;
                    count++;
                }
            }
            if (count > 0) {
                luteal = total / count;
            }
        }
        if (luteal < 0) {
            luteal = AppSettings.getOvulationLength(context);
        }
        if (period != null && luteal >= period.getPeriod_length()) {
            return -1;
        }
        return luteal;
    }

    /**
     * Days from the last positive ovulation test to the end of a finished cycle, or -1. notes (in
     * ascending date order) may be given to spare the read.
     */
    private static int measuredLuteal(Context context, PeriodCompat period, ArrayList<NoteCompat> notes) {
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        if (periods.isEmpty() || period.getMenses_start() >= periods.get(0).getMenses_start()
                || period.getPeriod_length() <= 0) {
            return -1;
        }
        long end = addDays(period.getMenses_start(), period.getPeriod_length());
        if (notes == null) {
            notes = UserDao.getNotesBetween(context, period.getMenses_start(), end);
        }
        for (int i = notes.size() - 1; i >= 0; i--) {
            NoteCompat note = notes.get(i);
            if (note.getOvulationTest() > 0 && note.getDate() >= period.getMenses_start()
                    && note.getDate() < end) {
                return daysBetween(note.getDate(), end);
            }
        }
        return -1;
    }

    /** The record whose start is nearest to date, or null when there is none. */
    public static PeriodCompat findPeriod(long date) {
        PeriodCompat nearest = null;
        for (PeriodCompat p : AppSettings.periods) {
            if (nearest == null || Math.abs(daysBetween(p.getMenses_start(), date))
                    < Math.abs(daysBetween(nearest.getMenses_start(), date))) {
                nearest = p;
            }
        }
        return nearest;
    }

    /**
     * The cycle that contains day. Past the newest non-pregnancy record's length this is a
     * predicted cycle (start later than the newest record) repeating its length; before the oldest
     * record it is the oldest record. Null without records.
     */
    public static PeriodCompat getPeriodAt(Context context, long day) {
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        if (periods.isEmpty()) {
            return null;
        }
        day = normalize(day);
        for (PeriodCompat p : periods) {
            if (p.getMenses_start() <= day) {
                int length = p.getPeriod_length();
                if (p != periods.get(0) || p.isPregnancy() || length <= 0
                        || day < addDays(p.getMenses_start(), length)) {
                    return p;
                }
                int cycles = daysBetween(p.getMenses_start(), day) / length;
                return predicted(context, addDays(p.getMenses_start(), cycles * length), length);
            }
        }
        return periods.get(periods.size() - 1);
    }

    /** The next (predicted) period starting after day, or null without records. */
    public static PeriodCompat getNextPeriod(Context context, long day) {
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        if (periods.isEmpty()) {
            return null;
        }
        PeriodCompat latest = periods.get(0);
        long start = addDays(latest.getMenses_start(), latest.getPeriod_length());
        int length = latest.isPregnancy() || latest.getPeriod_length() <= 0
                ? calculatePeriodLength(context, new PeriodCompat()) : latest.getPeriod_length();
        day = normalize(day);
        while (start <= day) {
            start = addDays(start, length);
        }
        return predicted(context, start, length);
    }

    private static PeriodCompat predicted(Context context, long start, int length) {
        PeriodCompat p = new PeriodCompat();
        p.setUid(AppSettings.getUserId(context));
        p.setMenses_start(start);
        p.setMenses_length(-getMensesLength(context));
        p.setPeriod_length(length);
        return p;
    }

    /** The records that start between from and to, newest first. */
    public static ArrayList<PeriodCompat> getPeriods(long from, long to) {
        ArrayList<PeriodCompat> list = new ArrayList<>();
        for (PeriodCompat p : AppSettings.periods) {
            if (p.getMenses_start() >= from && p.getMenses_start() <= to) {
                list.add(p);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- period and note writes

    /** Makes sure the default user uid 0 exists; true when it does. */
    public static boolean createDefaultUser(Context context) {
        if (UserDao.getUser(context, 0) != null) {
            return true;
        }
        UserCompat user = new UserCompat();
        user.setUid(0);
        return UserDao.addUser(context, user);
    }

    /**
     * Adds a period for the current user from period's menses_start. A pregnancy keeps the
     * lengths it carries; otherwise the stored end is left unconfirmed at the default menses
     * length (period itself keeps its menses_length, which some callers re-apply as the end) and
     * the cycle length is calculated. The next older record's length becomes the gap to the new
     * start.
     */
    public static boolean addPeriod(Context context, PeriodCompat period) {
        PeriodCompat row = new PeriodCompat();
        row.setMenses_start(normalize(period.getMenses_start()));
        row.setPregnancy(period.isPregnancy());
        row.setPeriod_length(period.getPeriod_length());
        row.setMenses_length(period.isPregnancy() ? period.getMenses_length() : -getMensesLength(context));
        PeriodCompat older = periodBefore(addDays(row.getMenses_start(), -1));
        if (!UserDao.insertPeriod(context, row)) {
            return false;
        }
        if (older != null && !older.isPregnancy()) {
            older.setPeriod_length(daysBetween(older.getMenses_start(), row.getMenses_start()));
            UserDao.updatePeriod(context, older);
        }
        AppSettings.reloadPeriods(context);
        if (!row.isPregnancy()) {
            row.setPeriod_length(calculatePeriodLength(context, row));
            UserDao.updatePeriod(context, row);
        }
        return true;
    }

    /**
     * Deletes the current user's period that starts on period's menses_start and recalculates the
     * next older record's length.
     */
    public static boolean deletePeriod(Context context, PeriodCompat period) {
        long start = normalize(period.getMenses_start());
        boolean deleted = UserDao.deletePeriodRow(context, start);
        AppSettings.reloadPeriods(context);
        PeriodCompat older = periodBefore(addDays(start, -1));
        if (deleted && older != null && !older.isPregnancy()) {
            older.setPeriod_length(calculatePeriodLength(context, older));
            UserDao.updatePeriod(context, older);
        }
        return deleted;
    }

    /** The latest record that starts on or before day, or null. */
    private static PeriodCompat periodBefore(long day) {
        for (PeriodCompat p : AppSettings.periods) {
            if (p.getMenses_start() <= day) {
                return p;
            }
        }
        return null;
    }

    /** Confirms endDay as the last menses day of the latest record starting on or before it. */
    public static boolean setPeriodEnd(Context context, long endDay) {
        endDay = normalize(endDay);
        PeriodCompat period = periodBefore(endDay);
        if (period == null || period.isPregnancy()) {
            return false;
        }
        period.setMenses_length(daysBetween(period.getMenses_start(), endDay));
        return UserDao.updatePeriod(context, period);
    }

    /**
     * Removes the confirmed end of the latest record starting on or before day; the end goes back
     * to the unconfirmed default.
     */
    public static boolean clearPeriodEnd(Context context, long day) {
        PeriodCompat period = periodBefore(normalize(day));
        if (period == null || period.isPregnancy() || period.getMenses_length() < 0) {
            return false;
        }
        period.setMenses_length(-getMensesLength(context));
        return UserDao.updatePeriod(context, period);
    }

    /** Inserts or replaces the current user's note for the note's day. */
    public static void saveNote(Context context, NoteCompat note) {
        note.setDate(normalize(note.getDate()));
        UserDao.putNote(context, note);
    }

    // ---------------------------------------------------------------- calendar cells

    /** The calendar day date: its stored note (or an empty one) with the period flags set. */
    public static Cell getCell(Context context, long date) {
        long day = normalize(date);
        NoteCompat note = UserDao.getNote(context, day);
        if (note == null) {
            note = new NoteCompat();
            note.setDate(day);
        }
        Cell cell = new Cell();
        cell.setNote(note);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(day);
        cell.setDay(cal.get(Calendar.DAY_OF_MONTH));
        markCell(context, cell, day);
        return cell;
    }

    /**
     * Sets the period, menses, prediction, pregnancy, fertile and ovulation flags of day. The
     * fertile window runs from 5 days before to 1 day after the ovulation day, outside the menses
     * and only in cycles of 21 days or more.
     */
    static void markCell(Context context, Cell cell, long day) {
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        PeriodCompat period = getPeriodAt(context, day);
        if (period == null || period.getMenses_start() > day) {
            return;
        }
        cell.setPeriod(period);
        int offset = daysBetween(period.getMenses_start(), day);
        if (period.isPregnancy()) {
            cell.setPregnancy(offset < period.getPeriod_length());
            return;
        }
        boolean predicted = period.getMenses_start() > periods.get(0).getMenses_start();
        cell.setPrediction(predicted);
        int menses = Math.abs(period.getMenses_length());
        if (offset <= menses) {
            cell.setMensesDay(true);
            cell.setMensesStart(offset == 0);
            cell.setMensesEnd(offset == menses && !predicted && period.getMenses_length() >= 0);
        }
        int length = period.getPeriod_length();
        int luteal = getLutealLength(context, null, period);
        if (length >= 21 && luteal >= 0) {
            int ovulation = length - luteal;
            cell.setOvulation(offset == ovulation);
            cell.setFertile(offset != ovulation && offset > menses && offset >= ovulation - 5
                    && offset <= ovulation + 1);
        }
    }

    // ---------------------------------------------------------------- chart data

    /** Temperatures of date's year: x is the day in ms, y the value; days without one are left out. */
    public static LinkedHashMap<Double, Double> getTemperatureData(Context context, long date) {
        LinkedHashMap<Double, Double> data = new LinkedHashMap<>();
        for (NoteCompat note : UserDao.getNotesBetween(context, getYearStart(date), getYearEnd(date))) {
            if (note.getTemperature() > 0) {
                data.put((double) note.getDate(), note.getTemperature());
            }
        }
        return data;
    }

    /** Temperatures of date's week: x is the day of the week 1-7 from the first day setting. */
    public static LinkedHashMap<Double, Double> getWeekTemperatureData(Context context, long date) {
        return weekData(context, date, true);
    }

    /** Weights of date's week: x is the day of the week 1-7 from the first day setting. */
    public static LinkedHashMap<Double, Double> getWeekWeightData(Context context, long date) {
        return weekData(context, date, false);
    }

    private static LinkedHashMap<Double, Double> weekData(Context context, long date, boolean temperature) {
        LinkedHashMap<Double, Double> data = new LinkedHashMap<>();
        long start = getWeekStart(date, context);
        for (NoteCompat note : UserDao.getNotesBetween(context, start, addDays(start, 6))) {
            double value = temperature ? note.getTemperature() : note.getWeight();
            if (value > 0) {
                data.put((double) (daysBetween(start, note.getDate()) + 1), value);
            }
        }
        return data;
    }
}
