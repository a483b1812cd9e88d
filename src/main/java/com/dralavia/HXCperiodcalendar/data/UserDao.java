package com.dralavia.HXCperiodcalendar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SQLite store PC.db with the tables user, period and note. Dates are epoch ms at local
 * midnight; periods and notes belong to the current uid (AppSettings.getUserId). Every call opens
 * the file and closes it again, so a deleted or restored PC.db is picked up at once.
 */
public class UserDao {

    private static final String DB_NAME = "PC.db";
    private static final int DB_VERSION = 1;
    /** Timeline page size: a full page keeps the "load more" row. */
    public static final int PAGE_SIZE = 13;

    /** Creates the schema on first open. */
    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS user (uid INTEGER PRIMARY KEY, username TEXT,"
                    + " password TEXT, email TEXT, question TEXT, answer TEXT, setting TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS period (uid INTEGER, menses_start INTEGER,"
                    + " menses_length INTEGER, period_length INTEGER, pregnancy INTEGER,"
                    + " PRIMARY KEY (uid, menses_start))");
            db.execSQL("CREATE TABLE IF NOT EXISTS note (uid INTEGER, date INTEGER, note TEXT,"
                    + " pill TEXT, temperature REAL, weight REAL, height REAL, symptoms TEXT,"
                    + " moods TEXT, intimate INTEGER, ovulation_test INTEGER,"
                    + " PRIMARY KEY (uid, date))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private static SQLiteDatabase open(Context context) {
        return new Helper(context).getWritableDatabase();
    }

    private static String uid(Context context) {
        return String.valueOf(AppSettings.getUserId(context));
    }

    /**
     * Runs SQLite's quick check on PC.db. A file that can't be opened or fails the check is handed
     * to the screen's database-error recovery (BaseActivity.handleDbError), which offers the latest
     * backup.
     */
    public static boolean isDatabaseValid(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        try {
            // Opened without the framework's error handler, which would delete a damaged file.
            SQLiteDatabase db = file.exists() ? SQLiteDatabase.openDatabase(file.getPath(), null,
                    SQLiteDatabase.OPEN_READONLY, new DatabaseErrorHandler() {
                        public void onCorruption(SQLiteDatabase dbObj) {
                        }
                    }) : open(context);
            try {
                Cursor c = db.rawQuery("PRAGMA quick_check", null);
                try {
                    String result = c.moveToFirst() ? c.getString(0) : "";
                    if (!"ok".equalsIgnoreCase(result)) {
                        throw new SQLiteDatabaseCorruptException(result);
                    }
                    return true;
                } finally {
                    c.close();
                }
            } finally {
                db.close();
            }
        } catch (SQLiteException e) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).handleDbError(e);
            }
            return false;
        }
    }

    /** Makes sure PC.db and its tables exist. */
    public static void initTables(Context context) {
        open(context).close();
    }

    /** True when the current user has at least one period or note. */
    public static boolean hasRecords(Context context) {
        SQLiteDatabase db = open(context);
        try {
            Cursor c = db.rawQuery("SELECT (SELECT COUNT(*) FROM period WHERE uid=?)"
                    + " + (SELECT COUNT(*) FROM note WHERE uid=?)",
                    new String[]{uid(context), uid(context)});
            try {
                return c.moveToFirst() && c.getInt(0) > 0;
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
    }

    /** An automatic backup is worth running only when there is data to save. */
    public static boolean canAutoBackup(Context context) {
        return hasRecords(context);
    }

    // ---------------------------------------------------------------- users

    private static UserCompat readUser(Cursor c) {
        UserCompat user = new UserCompat();
        user.setUid(c.getInt(c.getColumnIndexOrThrow("uid")));
        user.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
        user.setPassword(c.getString(c.getColumnIndexOrThrow("password")));
        user.setEmail(c.getString(c.getColumnIndexOrThrow("email")));
        user.setQuestion(c.getString(c.getColumnIndexOrThrow("question")));
        user.setAnswer(c.getString(c.getColumnIndexOrThrow("answer")));
        user.setSetting(c.getString(c.getColumnIndexOrThrow("setting")));
        return user;
    }

    private static ArrayList<UserCompat> readUsers(Context context, String where, String[] args) {
        ArrayList<UserCompat> users = new ArrayList<>();
        SQLiteDatabase db = open(context);
        try {
            Cursor c = db.query("user", null, where == null || where.length() == 0 ? null : where,
                    args, null, null, "uid ASC");
            try {
                while (c.moveToNext()) {
                    users.add(readUser(c));
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return users;
    }

    /**
     * Users matching the raw selection where ("" for all), in ascending uid order, so the last one
     * has the highest uid. flag has no effect on the result.
     */
    public static ArrayList<UserCompat> queryUsers(Context context, String where, boolean flag) {
        return readUsers(context, where, null);
    }

    /** The user with that uid, or null. */
    public static UserCompat getUser(Context context, long uid) {
        ArrayList<UserCompat> users = readUsers(context, "uid=?", new String[]{String.valueOf(uid)});
        return users.isEmpty() ? null : users.get(0);
    }

    /** Writes the given columns of user uid; true when a row changed. */
    public static boolean updateUser(Context context, ContentValues values, long uid) {
        SQLiteDatabase db = open(context);
        try {
            return db.update("user", values, "uid=?", new String[]{String.valueOf(uid)}) > 0;
        } finally {
            db.close();
        }
    }

    private static ContentValues userValues(UserCompat user) {
        ContentValues values = new ContentValues();
        values.put("uid", user.getUid());
        values.put("username", user.getUsername());
        values.put("password", user.getPassword());
        values.put("email", user.getEmail());
        values.put("question", user.getQuestion());
        values.put("answer", user.getAnswer());
        values.put("setting", user.getSetting());
        return values;
    }

    /** Inserts the user with the uid it carries; true on success. */
    public static boolean addUser(Context context, UserCompat user) {
        SQLiteDatabase db = open(context);
        try {
            return db.insert("user", null, userValues(user)) != -1;
        } finally {
            db.close();
        }
    }

    /** Deletes the user together with its periods and notes. */
    public static void deleteUser(Context context, int uid) {
        String[] args = {String.valueOf(uid)};
        SQLiteDatabase db = open(context);
        try {
            db.delete("user", "uid=?", args);
            db.delete("period", "uid=?", args);
            db.delete("note", "uid=?", args);
        } finally {
            db.close();
        }
    }

    // ---------------------------------------------------------------- periods

    /**
     * Periods matching the raw selection where, ordered by orderBy ("" means menses_start),
     * descending when desc is set: with ("uid=" + uid, "", true) the newest start comes first.
     */
    public static ArrayList<PeriodCompat> queryPeriods(Context context, String where, String orderBy,
                                                       boolean desc) {
        ArrayList<PeriodCompat> periods = new ArrayList<>();
        String order = (orderBy == null || orderBy.length() == 0 ? "menses_start" : orderBy)
                + (desc ? " DESC" : " ASC");
        SQLiteDatabase db = open(context);
        try {
            Cursor c = db.query("period", null, where == null || where.length() == 0 ? null : where,
                    null, null, null, order);
            try {
                while (c.moveToNext()) {
                    PeriodCompat p = new PeriodCompat();
                    p.setUid(c.getInt(c.getColumnIndexOrThrow("uid")));
                    p.setMenses_start(c.getLong(c.getColumnIndexOrThrow("menses_start")));
                    p.setMenses_length(c.getInt(c.getColumnIndexOrThrow("menses_length")));
                    p.setPeriod_length(c.getInt(c.getColumnIndexOrThrow("period_length")));
                    p.setPregnancy(c.getInt(c.getColumnIndexOrThrow("pregnancy")) != 0);
                    periods.add(p);
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return periods;
    }

    private static ContentValues periodValues(PeriodCompat period) {
        ContentValues values = new ContentValues();
        values.put("menses_length", period.getMenses_length());
        values.put("period_length", period.getPeriod_length());
        values.put("pregnancy", period.isPregnancy() ? 1 : 0);
        return values;
    }

    /**
     * Writes menses_length, period_length and pregnancy of the current user's record that starts
     * on period's menses_start, then reloads AppSettings.periods.
     */
    public static boolean updatePeriod(Context context, PeriodCompat period) {
        boolean changed;
        SQLiteDatabase db = open(context);
        try {
            changed = db.update("period", periodValues(period), "uid=? AND menses_start=?",
                    new String[]{uid(context), String.valueOf(period.getMenses_start())}) > 0;
        } finally {
            db.close();
        }
        AppSettings.reloadPeriods(context);
        return changed;
    }

    /** Inserts a period row for the current user; false when that start already exists. */
    static boolean insertPeriod(Context context, PeriodCompat period) {
        ContentValues values = periodValues(period);
        values.put("uid", AppSettings.getUserId(context));
        values.put("menses_start", period.getMenses_start());
        SQLiteDatabase db = open(context);
        try {
            return db.insert("period", null, values) != -1;
        } finally {
            db.close();
        }
    }

    /** Deletes the current user's period row with that start. */
    static boolean deletePeriodRow(Context context, long start) {
        SQLiteDatabase db = open(context);
        try {
            return db.delete("period", "uid=? AND menses_start=?",
                    new String[]{uid(context), String.valueOf(start)}) > 0;
        } finally {
            db.close();
        }
    }

    // ---------------------------------------------------------------- notes

    private static NoteCompat readNote(Cursor c) {
        NoteCompat note = new NoteCompat();
        note.setUid(c.getInt(c.getColumnIndexOrThrow("uid")));
        note.setDate(c.getLong(c.getColumnIndexOrThrow("date")));
        note.setNote(c.getString(c.getColumnIndexOrThrow("note")));
        note.setPill(c.getString(c.getColumnIndexOrThrow("pill")));
        note.setTemperature(c.getDouble(c.getColumnIndexOrThrow("temperature")));
        note.setWeight(c.getDouble(c.getColumnIndexOrThrow("weight")));
        note.setHeight(c.getDouble(c.getColumnIndexOrThrow("height")));
        note.setSymptoms(c.getString(c.getColumnIndexOrThrow("symptoms")));
        note.setMoods(c.getString(c.getColumnIndexOrThrow("moods")));
        note.setIntimate(c.getInt(c.getColumnIndexOrThrow("intimate")) != 0);
        note.setOvulationTest(c.getInt(c.getColumnIndexOrThrow("ovulation_test")));
        return note;
    }

    /** The current user's notes matching where (with ? args), in the given order and limit. */
    private static ArrayList<NoteCompat> readNotes(Context context, String where, String[] args,
                                                   String order, String limit) {
        ArrayList<NoteCompat> notes = new ArrayList<>();
        String[] allArgs = new String[args.length + 1];
        allArgs[0] = uid(context);
        System.arraycopy(args, 0, allArgs, 1, args.length);
        SQLiteDatabase db = open(context);
        try {
            Cursor c = db.query("note", null, "uid=?" + where, allArgs, null, null, order, limit);
            try {
                while (c.moveToNext()) {
                    notes.add(readNote(c));
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return notes;
    }

    /** The current user's note for that day, or null. */
    static NoteCompat getNote(Context context, long date) {
        ArrayList<NoteCompat> notes = readNotes(context, " AND date=?",
                new String[]{String.valueOf(date)}, null, null);
        return notes.isEmpty() ? null : notes.get(0);
    }

    /** Inserts or replaces the current user's note row for the note's day. */
    static void putNote(Context context, NoteCompat note) {
        ContentValues values = noteValues(note);
        values.put("uid", AppSettings.getUserId(context));
        SQLiteDatabase db = open(context);
        try {
            db.insertWithOnConflict("note", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }

    /** A note row's columns but uid. */
    private static ContentValues noteValues(NoteCompat note) {
        ContentValues values = new ContentValues();
        values.put("date", note.getDate());
        values.put("note", note.getNote());
        values.put("pill", note.getPill());
        values.put("temperature", note.getTemperature());
        values.put("weight", note.getWeight());
        values.put("height", note.getHeight());
        values.put("symptoms", note.getSymptoms());
        values.put("moods", note.getMoods());
        values.put("intimate", note.isIntimate() ? 1 : 0);
        values.put("ovulation_test", note.getOvulationTest());
        return values;
    }

    /** Every user's notes, for a backup. */
    public static ArrayList<NoteCompat> getAllNotes(Context context) {
        ArrayList<NoteCompat> notes = new ArrayList<>();
        SQLiteDatabase db = open(context);
        try {
            Cursor c = db.query("note", null, null, null, null, null, "uid, date");
            try {
                while (c.moveToNext()) {
                    notes.add(readNote(c));
                }
            } finally {
                c.close();
            }
        } finally {
            db.close();
        }
        return notes;
    }

    /** Replaces every row of PC.db with the given ones, all or nothing (a restore). */
    public static void replaceAll(Context context, ArrayList<UserCompat> users,
                                  ArrayList<PeriodCompat> periods, ArrayList<NoteCompat> notes) {
        SQLiteDatabase db = open(context);
        db.beginTransaction();
        try {
            db.delete("user", null, null);
            db.delete("period", null, null);
            db.delete("note", null, null);
            for (UserCompat user : users) {
                db.insertOrThrow("user", null, userValues(user));
            }
            for (PeriodCompat period : periods) {
                ContentValues values = periodValues(period);
                values.put("uid", period.getUid());
                values.put("menses_start", period.getMenses_start());
                db.insertOrThrow("period", null, values);
            }
            for (NoteCompat note : notes) {
                ContentValues values = noteValues(note);
                values.put("uid", note.getUid());
                db.insertOrThrow("note", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** Deletes the current user's note for that day; true when there was one. */
    public static boolean deleteCell(Context context, long date) {
        SQLiteDatabase db = open(context);
        try {
            return db.delete("note", "uid=? AND date=?",
                    new String[]{uid(context), String.valueOf(date)}) > 0;
        } finally {
            db.close();
        }
    }

    /** Notes with from <= date <= to, in ascending date order. */
    public static ArrayList<NoteCompat> getNotesBetween(Context context, long from, long to) {
        return readNotes(context, " AND date>=? AND date<=?",
                new String[]{String.valueOf(from), String.valueOf(to)}, "date ASC", null);
    }

    /** Notes with from <= date <= to, keyed by their date. */
    public static HashMap<Long, NoteCompat> getNotes(Context context, long from, long to) {
        HashMap<Long, NoteCompat> map = new HashMap<>();
        for (NoteCompat note : getNotesBetween(context, from, to)) {
            map.put(note.getDate(), note);
        }
        return map;
    }

    /**
     * Timeline page (from 1) of 13 notes, newest first, with their day type filled in. Pages
     * overlap by one: the timeline shows a full page's last note as its "load more" row.
     */
    public static ArrayList<NoteCompat> getNotes(Context context, int page) {
        return markDays(context, readNotes(context, "", new String[0], "date DESC",
                (page - 1) * (PAGE_SIZE - 1) + "," + PAGE_SIZE));
    }

    /**
     * Like getNotes(context, page), restricted to notes whose text contains keyword. The keyword
     * comes escaped for LIKE with '/' as the escape character.
     */
    public static ArrayList<NoteCompat> searchNotes(Context context, String keyword, int page) {
        return markDays(context, readNotes(context, " AND note LIKE ? ESCAPE '/'",
                new String[]{"%" + keyword + "%"}, "date DESC",
                (page - 1) * (PAGE_SIZE - 1) + "," + PAGE_SIZE));
    }

    /** Sets the timeline day type (1 menses day, 2 predicted menses day) and period start flag. */
    private static ArrayList<NoteCompat> markDays(Context context, ArrayList<NoteCompat> notes) {
        for (NoteCompat note : notes) {
            Cell cell = new Cell();
            DateUtil.markCell(context, cell, note.getDate());
            if (cell.isMensesDay()) {
                note.setDayType(cell.isPrediction() ? 2 : 1);
            }
            note.setPeriodStart(cell.isMensesStart() && !cell.isPrediction());
        }
        return notes;
    }
}
