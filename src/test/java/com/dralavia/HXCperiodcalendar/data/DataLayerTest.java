/*
 * Exercises the data layer the way the screens drive it, through DateUtil, UserDao and the shared
 * AppSettings.periods cache, with every date written as a day offset from a normalized today.
 * Helpers record period starts, notes and account switches as the screens do, then map stored
 * dates back to offsets so assertions compare small integers. Period writes refill the cached
 * list, and later reads such as getCell and getNextPeriod rely on that list and the stored
 * settings. The assertions expect the default account, uid 0, with no earlier records.
 */
package com.dralavia.HXCperiodcalendar.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.dralavia.HXCperiodcalendar.AppTest;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The data layer's rules as the screens use them (AppSettings.periods, UserDao, DateUtil,
 * model_compat). Dates are built relative to today.
 */
public class DataLayerTest extends AppTest {

    /**
     * Anchor for every offset: day(n) is derived from this value, so date assertions compare
     * against the normalized day, not the raw clock.
     */
    private final long today = DateUtil.normalize(System.currentTimeMillis());

    private long day(int offset) {
        // For example, day(-10) is the date ten days before today, as computed by
        // DateUtil.addDays.
        return DateUtil.addDays(today, offset);
    }

    /** Records a period start as the screens do: a fresh record carrying only the start. */
    private boolean add(int offset) {
        // Only the start is set, so addPeriod must supply the cycle and menses lengths seen in
        // later assertions.
        PeriodCompat p = new PeriodCompat();
        p.setMenses_start(day(offset));
        // Returns false when a record with this start already exists.
        return DateUtil.addPeriod(context, p);
    }

    private List<Integer> ints(ArrayList<PeriodCompat> periods, boolean starts) {
        List<Integer> out = new ArrayList<>();
        for (PeriodCompat p : periods) {
            // Starts become offsets, so a record begun at day(-40) yields -40; otherwise the
            // stored cycle length is returned as is.
            out.add(starts ? DateUtil.daysBetween(today, p.getMenses_start()) : p.getPeriod_length());
        }
        return out;
    }

    private List<Integer> starts() {
        return ints(AppSettings.periods, true);
    }

    private List<Integer> lengths() {
        return ints(AppSettings.periods, false);
    }

    private void saveNote(int offset, String text) {
        // The note comes from the day's cell, so it already carries that date and any saved
        // values, and saving it replaces the day's row.
        NoteCompat note = DateUtil.getCell(context, day(offset)).getNote();
        note.setNote(text);
        DateUtil.saveNote(context, note);
    }

    /** Switches the account as AccountActivity does: commit the uid, then reload the list. */
    private void switchTo(int uid) {
        // The uid is written before the reload so the list is rebuilt for the new account.
        AppSettings.getPreferences(context).edit().putInt("uid", uid).commit();
        AppSettings.reloadPeriods(context);
    }

    /** The keyword as TimeLineSearchRunnable escapes it for LIKE ... ESCAPE '/'. */
    private static String escape(String keyWord) {
        // The slash is doubled first; otherwise the slashes added before "_" and "%" would be
        // doubled as well. For example, "a_b" becomes "a/_b" and "a/b" becomes "a//b".
        return keyWord.replace("/", "//").replace("_", "/_").replace("%", "/%");
    }

    private List<Integer> dates(ArrayList<NoteCompat> notes) {
        List<Integer> out = new ArrayList<>();
        for (NoteCompat n : notes) {
            out.add(DateUtil.daysBetween(today, n.getDate()));
        }
        return out;
    }

    @Test
    public void periodListStaysNewestFirstThroughAddEndAndDelete() {
        // The reference is kept to prove that later writes refill this same object.
        ArrayList<PeriodCompat> shared = AppSettings.periods;
        // Starts are added out of order, so the sorted result checks the newest-first ordering.
        assertTrue(add(-40));
        assertTrue(add(-100));
        assertTrue(add(-70));
        assertTrue(add(-10));
        // Screens keep the list object, so writes must refill that same list.
        assertSame(shared, AppSettings.periods);
        assertEquals(Arrays.asList(-10, -40, -70, -100), starts());
        // Each length is the gap to the next newer start; the newest takes the default 28.
        assertEquals(Arrays.asList(28, 30, 30, 30), lengths());
        // Negative marks an unconfirmed end; 4 is the default end offset, giving five menses days.
        assertEquals(-4, AppSettings.periods.get(0).getMenses_length());
        assertFalse("a start that exists is refused", add(-40));
        assertEquals(4, AppSettings.periods.size());

        // The end goes to the latest record starting on or before the end day.
        assertTrue(DateUtil.setPeriodEnd(context, day(-35)));
        // Start -40 is the latest start on or before -35, so it takes the end; 35 days after 40
        // ago is offset 5, now positive because confirmed.
        assertEquals(5, AppSettings.periods.get(1).getMenses_length());
        assertEquals(-4, AppSettings.periods.get(0).getMenses_length());
        assertTrue(DateUtil.clearPeriodEnd(context, day(-35)));
        // Clearing restores the unconfirmed default rather than leaving the end empty.
        assertEquals(-4, AppSettings.periods.get(1).getMenses_length());
        assertFalse("nothing to clear", DateUtil.clearPeriodEnd(context, day(-35)));

        // Delete from the middle: the older neighbour's length spans the gap.
        assertTrue(DateUtil.deletePeriod(context, pcAt(-70)));
        assertEquals(Arrays.asList(-10, -40, -100), starts());
        // 60 is the gap from -100 to -40 once -70 is gone.
        assertEquals(Arrays.asList(28, 30, 60), lengths());
        // Delete the newest: the next one becomes the running cycle with the default length.
        assertTrue(DateUtil.deletePeriod(context, pcAt(-10)));
        assertEquals(Arrays.asList(-40, -100), starts());
        assertEquals(Arrays.asList(28, 60), lengths());
        // The record is already gone, so the second delete returns false.
        assertFalse(DateUtil.deletePeriod(context, pcAt(-10)));
        // The cache is what the store holds.
        assertEquals(starts(), ints(AppSettings.userDao.queryPeriods(context, "uid=0", "", true), true));
    }

    private PeriodCompat pcAt(int offset) {
        PeriodCompat p = new PeriodCompat();
        p.setMenses_start(day(offset));
        return p;
    }

    /** Cycles newest to oldest: running, 24, 35, 21, 20 (short), 36 (long). */
    private void history() {
        // The gaps are -144 to -108 = 36, then 20, 21, 35 and 24; the newest start, -8, takes the
        // default 28.
        for (int start : new int[]{-144, -108, -88, -67, -32, -8}) {
            assertTrue(add(start));
        }
        assertEquals(Arrays.asList(28, 24, 35, 21, 20, 36), lengths());
    }

    private int defaultCycle() {
        // A blank record has no start, so the result is the configured or averaged cycle rather
        // than a gap.
        return DateUtil.calculatePeriodLength(context, new PeriodCompat());
    }

    @Test
    public void cycleLengthBySettingAndByAverageWithIgnoreOptions() {
        history();
        AppSettings.setCycleLength(context, 30);
        assertEquals(30, defaultCycle());
        AppSettings.setCycleMode(context, 0);
        // Mode 0 uses the newest finished cycle, which is 24.
        assertEquals("last cycle", 24, defaultCycle());
        AppSettings.setCycleMode(context, 1);
        // Integer division: 80 / 3 gives 26.
        assertEquals("last 3", (24 + 35 + 21) / 3, defaultCycle());
        AppSettings.setCycleMode(context, 3);
        // 136 / 5 gives 27.
        assertEquals("all", (24 + 35 + 21 + 20 + 36) / 5, defaultCycle());
        AppSettings.setIgnoreLongCycle(context, true);
        // 100 / 4 gives 25.
        assertEquals("35 kept, 36 left out", (24 + 35 + 21 + 20) / 4, defaultCycle());
        AppSettings.setIgnoreLongCycle(context, false);
        AppSettings.setIgnoreShortCycle(context, true);
        // 116 / 4 gives 29; this setting is still in effect for the steps below.
        assertEquals("21 kept, 20 left out", (24 + 35 + 21 + 36) / 4, defaultCycle());

        // As CycleCheckClickListener: recalculate the running cycle and store it.
        AppSettings.periods.get(0).setPeriod_length(
                AppSettings.dateUtil.calculatePeriodLength(context, AppSettings.periods.get(0)));
        AppSettings.userDao.updatePeriod(context, AppSettings.periods.get(0));
        // 29 is the short-cycle-ignoring average from above, now stored on the running record.
        assertEquals(29, AppSettings.periods.get(0).getPeriod_length());
        assertEquals(29, AppSettings.userDao.queryPeriods(context, "uid=0", "", true).get(0).getPeriod_length());
        // The next period is predicted at the running start plus 29, that is -8 + 29 = day 21.
        assertEquals(day(-8 + 29), DateUtil.getNextPeriod(context, today).getMenses_start());
        // Finished cycles keep their own gaps.
        assertEquals(24, DateUtil.calculatePeriodLength(context, AppSettings.periods.get(1)));
    }

    @Test
    public void mensesLengthBySettingAndByAverage() {
        history();
        AppSettings.setPeriodLength(context, 6);
        // Six days span offsets 0 to 5, so the end offset is 5.
        assertEquals("6 days is end offset 5", 5, DateUtil.getMensesLength(context));
        // Each end goes to the latest start on or before it: -29 to the -32 record (offset 3), -60
        // to -67 (7), -80 to -88 (8).
        assertTrue(DateUtil.setPeriodEnd(context, day(-32 + 3)));
        assertTrue(DateUtil.setPeriodEnd(context, day(-67 + 7)));
        assertTrue(DateUtil.setPeriodEnd(context, day(-88 + 8)));
        AppSettings.setPeriodMode(context, 0);
        // The running record's end is unconfirmed (negative) and is not averaged.
        assertEquals(3, DateUtil.getMensesLength(context));
        AppSettings.setPeriodMode(context, 1);
        // (3 + 7 + 8) / 3 gives 6.
        assertEquals((3 + 7 + 8) / 3, DateUtil.getMensesLength(context));
        // Predicted periods carry it as an unconfirmed end.
        assertEquals(-6, DateUtil.getNextPeriod(context, today).getMenses_length());
    }

    /** One letter a day: O ovulation, F fertile, M menses, . other. */
    private String marks(long from, int days) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < days; i++) {
            Cell c = DateUtil.getCell(context, DateUtil.addDays(from, i));
            // Ovulation is checked before fertile, and fertile before menses, so each day shows a
            // single letter by that precedence.
            sb.append(c.isOvulation() ? 'O' : c.isFertile() ? 'F' : c.isMensesDay() ? 'M' : '.');
        }
        return sb.toString();
    }

    @Test
    public void nextPeriodsWithFertileWindowAndOvulationDay() {
        // Defaults: cycle 28, menses end offset 4 (5 days), luteal 14.
        assertTrue(add(-10));
        long start = day(-10);
        PeriodCompat next = DateUtil.getNextPeriod(context, today);
        // With no other history the next start is the running start plus the default 28.
        assertEquals(DateUtil.addDays(start, 28), next.getMenses_start());
        assertEquals(28, next.getPeriod_length());
        assertEquals(start, DateUtil.getPeriodAt(context, today).getMenses_start());
        // Past the running cycle the day falls in a predicted cycle (the home screen's "days late").
        assertEquals(DateUtil.addDays(start, 28), DateUtil.getPeriodAt(context, day(20)).getMenses_start());
        assertEquals(DateUtil.addDays(start, 56), DateUtil.getNextPeriod(context, day(20)).getMenses_start());

        PeriodCompat running = AppSettings.periods.get(0);
        assertEquals(14, AppSettings.dateUtil.getLutealLength(context, AppSettings.userDao, running));
        // Ovulation falls at 28 - 14 = offset 14; the fertile days are offsets 9 to 13 plus 15;
        // offsets 0 to 4 are menses.
        String cycle = "MMMMM....FFFFFOF............";
        assertEquals(cycle + cycle, marks(start, 56));
        // A time five hours into the start day still resolves to the start day.
        Cell first = DateUtil.getCell(context, start + 5 * 3600000L);
        assertTrue(first.isMensesStart());
        assertFalse(first.isPrediction());
        assertTrue(DateUtil.getCell(context, DateUtil.addDays(start, 28)).isPrediction());

        // A finished cycle with a positive ovulation test 12 days before its end.
        assertTrue(add(-38));
        // Day -22 is 12 days before that cycle's end at -10.
        Cell test = DateUtil.getCell(context, day(-22));
        test.getNote().setOvulationTest(1);
        DateUtil.saveNote(context, test.getNote());
        assertEquals(12, DateUtil.getLutealLength(context, null, AppSettings.periods.get(1)));
        assertEquals("manual setting for the running cycle", 14,
                DateUtil.getLutealLength(context, null, AppSettings.periods.get(0)));
        AppSettings.setOvulationMode(context, 0);
        // Mode 0 applies the newest measured luteal length, 12, to the running cycle too.
        assertEquals(12, DateUtil.getLutealLength(context, null, AppSettings.periods.get(0)));
        // Ovulation moves to 28 - 12 = offset 16, with fertile offsets 11 to 15 and 17.
        assertEquals("MMMMM......FFFFFOF..........", marks(start, 28));

        // Short cycles: the window starts after the menses; under 21 days there is none.
        AppSettings.setOvulationMode(context, 4);
        assertTrue(DateUtil.deletePeriod(context, pcAt(-38)));
        // Luteal 14 in a 22-day cycle puts ovulation at offset 8, and its fertile days would begin
        // at 3; they begin at 5, after the menses.
        assertEquals("MMMMMFFFOF............", marksAfterManualCycle(22, start));
        // At 20 days no fertile window or ovulation is marked.
        assertEquals("MMMMM...............", marksAfterManualCycle(20, start));
    }

    /** As CycleActivity after a manual cycle length: the running cycle takes it. */
    private String marksAfterManualCycle(int length, long start) {
        AppSettings.setCycleLength(context, length);
        PeriodCompat running = AppSettings.periods.get(0);
        // The running cycle is recalculated and stored so that getCell reads the new length.
        running.setPeriod_length(DateUtil.calculatePeriodLength(context, running));
        AppSettings.userDao.updatePeriod(context, running);
        return marks(start, length);
    }

    @Test
    public void noteSavedAndReadBackByDay() {
        // CalendarEntryActivity may pass the raw time of day.
        NoteCompat note = DateUtil.getCell(context, day(-3) + 15 * 3600000L).getNote();
        // The cell's date is the day itself, with the time of day dropped.
        assertEquals(day(-3), note.getDate());
        // A day with no row yields an empty note text, not null.
        assertEquals("", note.getNote());
        note.setNote("cramps");
        note.setWeight(120.5);
        note.setHeight(165);
        note.setTemperature(36.7);
        note.setOvulationTest(-1);
        note.setMoods("#2,3");
        note.setSymptoms("24:3#5:1");
        note.setIntimate(true);
        DateUtil.saveNote(context, note);

        NoteCompat back = DateUtil.getCell(context, day(-3)).getNote();
        assertEquals("cramps", back.getNote());
        assertEquals(120.5, back.getWeight(), 0);
        assertEquals(165, back.getHeight(), 0);
        assertEquals(36.7, back.getTemperature(), 0);
        assertEquals(-1, back.getOvulationTest());
        assertEquals("#2,3", back.getMoods());
        assertEquals("24:3#5:1", back.getSymptoms());
        assertTrue(back.isIntimate());
        assertEquals("", DateUtil.getCell(context, day(-2)).getNote().getNote());

        // Saving the day again replaces its row.
        back.setNote("headache");
        DateUtil.saveNote(context, back);
        // A single result in the range shows the second save replaced the row rather than adding
        // one.
        ArrayList<NoteCompat> range = UserDao.getNotesBetween(context, day(-10), today);
        assertEquals(1, range.size());
        assertEquals("headache", range.get(0).getNote());

        assertTrue(UserDao.deleteCell(context, day(-3)));
        // The second delete finds no row and returns false.
        assertFalse(UserDao.deleteCell(context, day(-3)));
        assertEquals("", DateUtil.getCell(context, day(-3)).getNote().getNote());
    }

    @Test
    public void usersAddedAndSwitchedKeepTheirOwnRecords() {
        assertTrue(DateUtil.createDefaultUser(context));
        // A second call still succeeds, and only one default user results, as the count of 3 below
        // shows.
        assertTrue(DateUtil.createDefaultUser(context));
        // As AccountSaveListener: the new uid is the last listed uid + 1.
        for (String name : new String[]{"Ann", "Bea"}) {
            ArrayList<UserCompat> users = AppSettings.userDao.queryUsers(context, "", true);
            UserCompat user = new UserCompat();
            user.setUsername(name);
            user.setEmail(name + "@example.com");
            // This relies on queryUsers listing uids in ascending order, checked below, so Ann
            // gets 1 and Bea 2.
            user.setUid(users.get(users.size() - 1).getUid() + 1);
            assertTrue(UserDao.addUser(context, user));
        }
        ArrayList<UserCompat> users = AppSettings.userDao.queryUsers(context, "", true);
        assertEquals(3, users.size());
        assertEquals(0, users.get(0).getUid());
        assertEquals(2, users.get(2).getUid());
        assertEquals("Bea", users.get(2).getUsername());

        assertTrue(add(-20));
        saveNote(-5, "zero's");
        switchTo(1);
        assertTrue(AppSettings.periods.isEmpty());
        // Account 1 sees neither uid 0's period nor its note.
        assertEquals("", DateUtil.getCell(context, day(-5)).getNote().getNote());
        assertTrue(UserDao.getNotes(context, 1).isEmpty());
        assertTrue(add(-3));
        switchTo(0);
        // Switching back restores uid 0's own records, and account 1's -3 start does not appear.
        assertEquals(Arrays.asList(-20), starts());
        assertEquals("zero's", DateUtil.getCell(context, day(-5)).getNote().getNote());

        ContentValues values = new ContentValues();
        values.put("password", "1234");
        assertTrue(UserDao.updateUser(context, values, 1));
        assertEquals("1234", AppSettings.userDao.getUser(context, 1).getPassword());
        // An unknown uid yields null.
        assertNull(AppSettings.userDao.getUser(context, 9));

        // Deleting a user takes its records along.
        AppSettings.userDao.deleteUser(context, 1);
        assertEquals(2, AppSettings.userDao.queryUsers(context, "", true).size());
        switchTo(1);
        assertTrue(AppSettings.periods.isEmpty());
    }

    @Test
    public void timelinePagesAndSearchWithTheCallersEscape() {
        // The period covers -16 to -12, five days by default.
        assertTrue(add(-16));
        for (int i = 1; i <= 16; i++) {
            saveNote(-i, "day " + i);
        }
        saveNote(-17, "a_b 50% off");
        saveNote(-18, "axb it's");
        saveNote(-19, "a/b");

        ArrayList<NoteCompat> page1 = UserDao.getNotes(context, 1);
        // Page 1 holds 13 notes, newest first, from -1 to -13.
        assertEquals(13, page1.size());
        assertEquals(-1, dates(page1).get(0).intValue());
        // Pages overlap by one note: the timeline shows a full page's last note as "load more".
        assertEquals(Arrays.asList(-13, -14, -15, -16, -17, -18, -19), dates(UserDao.getNotes(context, 2)));
        assertTrue(UserDao.getNotes(context, 3).isEmpty());
        // The timeline styles menses days (1) and labels the recorded start.
        NoteCompat start = UserDao.getNotes(context, 2).get(3);
        assertEquals(1, start.getDayType());
        assertTrue(start.isPeriodStart());
        // Day -13 lies inside the -16 to -12 menses, so it is a menses day but not the start.
        assertEquals(1, UserDao.getNotes(context, 2).get(0).getDayType());
        assertFalse(UserDao.getNotes(context, 2).get(0).isPeriodStart());
        // Day -1 is outside any menses, so its type is 0.
        assertEquals(0, page1.get(0).getDayType());

        // The escaped underscore matches only a literal "_", so "axb" at -18 is not found.
        assertEquals(Arrays.asList(-17), dates(UserDao.searchNotes(context, escape("a_b"), 1)));
        assertEquals(Arrays.asList(-17), dates(UserDao.searchNotes(context, escape("%"), 1)));
        assertEquals(Arrays.asList(-19), dates(UserDao.searchNotes(context, escape("a/b"), 1)));
        // The apostrophe is searched as plain text.
        assertEquals(Arrays.asList(-18), dates(UserDao.searchNotes(context, escape("it's"), 1)));
        // The match ignores case, and 16 "day" notes fill the first page of 13.
        assertEquals(13, UserDao.searchNotes(context, escape("DAY"), 1).size());
        // The second page again begins with the last note of the first page, -13.
        assertEquals(Arrays.asList(-13, -14, -15, -16), dates(UserDao.searchNotes(context, escape("day"), 2)));
    }
}
