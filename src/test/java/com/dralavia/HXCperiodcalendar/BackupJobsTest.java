/*
 * Drives each backup and restore path of the app end to end under Robolectric, going from the home
 * screen through Settings into BackupActivity and checking the stored data before and after. seed
 * stores two people's periods, a note and a 30-day cycle. Each test snapshots them with data(),
 * changes something, restores and compares the snapshot. The app does its work on a worker thread,
 * so tests wait on it with waitFor, which keeps idling the main looper so that results posted back
 * get run. Child screens are opened with follow and their results handed back with returnTo, in
 * the order the system would use.
 */
package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.BackupRestoreDialog;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveFileActivity;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxFileActivity;
import com.dralavia.HXCperiodcalendar.service.AutoBackupService;
import com.dralavia.HXCperiodcalendar.service.CheckGoogleDriveService;
import com.dralavia.HXCperiodcalendar.setting.BackupActivity;
import com.dralavia.HXCperiodcalendar.setting.FileSelectActivity;
import com.dralavia.HXCperiodcalendar.setting.FolderSelectActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Jobs: backing up and restoring the data (SD card, e-mail, Dropbox, Google Drive, automatic). */
public class BackupJobsTest extends AppTest {

    /**
     * Normalized with DateUtil.normalize; every seeded date is an offset of this value in days.
     */
    private long today;
    /**
     * Kept by openBackup because after a restore Settings receives BackupActivity's result and
     * starts the home screen, which restored follows.
     */
    private SettingActivity setting;

    /** Two people past first run, as the app leaves them: periods, a note and a setting. */
    @Before
    public void seed() {
        // Backup paths live on external storage, so it must read as mounted before anything is
        // written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        today = DateUtil.normalize(System.currentTimeMillis());
        // The default person has uid 0; the second person is added below with uid 1.
        DateUtil.createDefaultUser(context);
        UserCompat anna = new UserCompat();
        anna.setUid(1);
        anna.setUsername("Anna");
        UserDao.addUser(context, anna);
        // With uid set to 1, the period 20 days ago goes to the second person. uid 0 is set back
        // before the rest, so the cycle length and the periods 40 and 12 days ago belong to the
        // default person.
        AppSettings.getPreferences(context).edit().putInt("uid", 1).commit();
        addPeriod(-20);
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        AppSettings.initSettings(context);
        // A 30-day cycle with the last period 12 days ago gives the countdown of 18 that restored
        // checks (30 - 12 = 18). A cycle left at 26 would show 14 instead.
        AppSettings.setCycleLength(context, 30);
        addPeriod(-40);
        addPeriod(-12);
        // One note 5 days back, so the note count in data() for uid 0 is 1.
        NoteCompat note = new NoteCompat();
        note.setDate(DateUtil.addDays(today, -5));
        note.setNote("cramps");
        DateUtil.saveNote(context, note);
    }

    /**
     * Stores a period starting days after today; negative values lie in the past.
     */
    private void addPeriod(int days) {
        PeriodCompat p = new PeriodCompat();
        p.setMenses_start(DateUtil.addDays(today, days));
        DateUtil.addPeriod(context, p);
    }

    /** Every person's periods and notes and the settings, as stored. */
    private String data() {
        // Each period becomes uid:start. The note count of uid 0 and the cycle length (-1 if none)
        // are then appended with no separator, so a count of 1 and a 30-day cycle end the string
        // in 130. Equal strings before and after a restore mean periods, notes and cycle length
        // all came back.
        StringBuilder s = new StringBuilder();
        for (PeriodCompat p : UserDao.queryPeriods(context, "", "", false)) {
            s.append(p.getUid()).append(':').append(p.getMenses_start()).append(',');
        }
        s.append(UserDao.getNotes(context, 0).size()).append(AppSettings.getCycleLength(context, -1));
        return s.toString();
    }

    /** Home → Settings → "Backup & restore". */
    private BackupActivity openBackup() {
        // Starts from the launcher, so each run passes the same screens a person sees.
        MainActivity home = launch();
        tap(home.findViewById(R.id.bt_go_setting_layout));
        setting = follow(home, SettingActivity.class);
        ListView list = setting.findViewById(R.id.setting_list);
        // The backup row is found by its text, not its position, so reordering the Settings list
        // does not break this.
        shadowOf(list).performItemClick(
                shadowOf(list).findIndexOfItemContainingText(context.getString(R.string.set_backup)));
        idle();
        return follow(setting, BackupActivity.class);
    }

    /** Row 0 opens the restore menu, row 1 the backup menu. */
    private static <T> T menu(BackupActivity backup, int row) {
        // The unchecked cast lets each caller name the dialog type it expects for that row.
        shadowOf((ListView) backup.findViewById(R.id.setting_list)).performItemClick(row);
        idle();
        return (T) lastDialog();
    }

    /** Hands child's result back to parent, as the system does when child finishes. */
    private static void returnTo(Activity parent, Activity child) {
        // Only a finishing child has a result to hand back. The child's own intent is passed as
        // the request so that the parent can match it.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** After a restore: Settings reopens the home screen, which shows the restored data. */
    private void restored(BackupActivity backup) throws Exception {
        // The restore runs off the main thread, so the test waits until BackupActivity finishes
        // itself and checks RESULT_OK before passing the result to Settings.
        waitFor(backup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(backup).getResultCode());
        returnTo(setting, backup);
        // The last period 12 days ago and the 30-day cycle, as backed up.
        assertEquals("18", text(follow(setting, MainActivity.class), R.id.countdown));
    }

    /** The screen a has just started for a result (taken off both of Robolectric's lists). */
    private static Intent startedForResult(Activity a) {
        // Robolectric records a screen started for a result on both lists. Draining the plain list
        // too keeps a later follow or peekNextStartedActivity from seeing this intent again.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Waits (bounded) until the app's worker thread has reported to the main looper. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 1000 rounds of 10 ms, about ten seconds. Each round idles the main looper so
        // that messages the worker posted are handled before the condition is checked again. The
        // final assertion fails the test if the bound runs out.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Uses startsWith because a toast may carry a path after the message, as the SD card backup
     * toast does.
     */
    private static boolean toast(String text) {
        return ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text);
    }

    /**
     * True only for a showing AlertDialog whose message equals text exactly; a dismissed dialog or
     * one without a message gives false.
     */
    private static boolean dialogSays(String text) {
        return lastDialog() != null && lastDialog().isShowing() && shadowOf((AlertDialog) lastDialog()).getMessage() != null
                && shadowOf((AlertDialog) lastDialog()).getMessage().toString().equals(text);
    }

    private File backupNow() {
        // Makes a backup file directly, without the UI, in the default backup folder and returns
        // it.
        return new File(new AccountSync().createBackup(context, AppSettings.userDao, PathHelper.getBackupPath(context)));
    }

    private void install(String pkg) {
        // Marks a package as installed so that the app sees that app as present.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void backupToSdCardDefaultOrChosenFolder() throws Exception {
        BackupActivity backup = openBackup();
        // Backup menu, local target, item 0: the default backup folder. The toast ends with the
        // new file's path, and that file must be the only one there.
        tap(((BackupRestoreDialog) menu(backup, 1)).getLocalLayout());
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        waitFor(() -> toast(context.getString(R.string.backup_google_drive_success)));
        File[] made = new File(PathHelper.getBackupPath(context)).listFiles();
        assertEquals(1, made.length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(made[0].getPath()));

        // Second round: item 1 lets the user choose a folder. Download is created beforehand so
        // that the folder list can show it.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        tap(((BackupRestoreDialog) menu(backup, 1)).getLocalLayout());
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        FolderSelectActivity folders = follow(backup, FolderSelectActivity.class);
        tap(folders.findViewById(R.id.back));
        tap(folders.findViewById(R.id.back));
        ListView list = folders.findViewById(R.id.folder_list);
        shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("Download"));
        // The right button confirms the selected folder. Its result goes back to BackupActivity,
        // which then writes the backup there.
        tap(folders.findViewById(R.id.bt_right));
        returnTo(backup, folders);
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains(download.getPath()));
        assertEquals(1, download.list().length);
        // The file holds what was stored.
        String before = data();
        // Deleting one period makes the restore observable, since only restoring the file brings
        // data() back to before. This test takes a return of 0 from restoreFromFile as success.
        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        assertEquals(0, new RestoreUtils().restoreFromFile(context, AppSettings.userDao, download.listFiles()[0].getPath()));
        assertEquals(before, data());
    }

    @Test
    public void restoreLatestBackupFromSdCard() throws Exception {
        // The snapshot comes first, then the backup. After it a period is deleted and the cycle is
        // changed from 30 to 26, so the countdown of 18 can only come from the restored 30-day
        // cycle.
        String before = data();
        backupNow();
        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        AppSettings.setCycleLength(context, 26);
        BackupActivity backup = openBackup();
        tap(((RestoreDialog) menu(backup, 0)).getLocalLayout());
        waitFor(() -> lastDialog() instanceof AlertDialog);
        // Item 0 of the list that appears restores the latest backup from the default folder.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        restored(backup);
        assertEquals(before, data());
    }

    @Test
    public void restoreFoundFileAfterDeletingAnother() throws Exception {
        String before = data();
        // Two backups are made: old.pc, moved into Download, and spare in the default folder.
        // spare is deleted through the file list and old.pc is restored, which covers both finding
        // files outside the default folder and deleting one.
        File old = new File(Environment.getExternalStorageDirectory(), "Download/old.pc");
        old.getParentFile().mkdirs();
        assertTrue(backupNow().renameTo(old));
        File spare = backupNow();
        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        BackupActivity backup = openBackup();
        tap(((RestoreDialog) menu(backup, 0)).getLocalLayout());
        waitFor(() -> lastDialog() instanceof AlertDialog);
        // Item 1 searches for backup files. The file list is started from the worker's result,
        // hence the wait before following it.
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        waitFor(() -> shadowOf(backup).peekNextStartedActivity() != null);
        FileSelectActivity files = follow(backup, FileSelectActivity.class);
        ListView list = files.findViewById(R.id.file_list);
        int row = shadowOf(list).findIndexOfItemContainingText(spare.getName());
        // The delete button lives in the row view, so the row is built from the adapter and its
        // button tapped. The confirmation then removes the file from disk and from the list.
        tap(list.getAdapter().getView(row, null, list).findViewById(R.id.btn_delete));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(spare.exists());
        assertEquals(-1, shadowOf(list).findIndexOfItemContainingText(spare.getName()));
        shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText("old.pc"));
        idle();
        // Confirms restoring old.pc. The file list finishes and its result goes back to
        // BackupActivity.
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        returnTo(backup, files);
        restored(backup);
        assertEquals(before, data());
    }

    @Test
    public void restoreThroughSystemPicker() throws Exception {
        String before = data();
        File file = backupNow();
        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        BackupActivity backup = openBackup();
        tap(((RestoreDialog) menu(backup, 0)).getCloudLayout());
        // The cloud item starts the system content picker for a result.
        Intent pick = startedForResult(backup);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A picked file that is no backup: its message, nothing restored.
        shadowOf(backup).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(file.getParent(), "notes.txt"))));
        idle();
        // notes.txt is never created, so the pick fails as a backup. The message resource holds
        // markup, so it is compared as the plain text that Html.fromHtml renders.
        assertTrue(dialogSays(android.text.Html.fromHtml(context.getString(R.string.wrong_file_type_tip)).toString()));
        tap(((RestoreDialog) menu(backup, 0)).getCloudLayout());
        // A content URI is registered to serve the backup's bytes, so the restore reads through
        // the ContentResolver rather than from a file path.
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        shadowOf(context.getContentResolver()).registerInputStream(uri,
                new ByteArrayInputStream(java.nio.file.Files.readAllBytes(file.toPath())));
        shadowOf(backup).receiveResult(startedForResult(backup),
                Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        // Confirms the restore of the picked content.
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        restored(backup);
        assertEquals(before, data());
    }

    /** A .pc file with the header AccountSync writes, but of a later app, or cut short. */
    private File strangeBackup(String name, boolean newer) throws Exception {
        // Written into the default backup folder. Three ints and an empty user list make up the
        // file, and only the third int differs between the two variants.
        File file = new File(PathHelper.getBackupPath(context), name);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeInt(-1);
        out.writeInt(1);
        out.writeInt(newer ? 99999 : 0);
        out.writeObject(new ArrayList<UserCompat>());
        out.close();
        return file;
    }

    @Test
    public void newerOrDamagedBackupLeavesDataAsItWas() throws Exception {
        String before = data();
        BackupActivity backup = openBackup();
        // Both files go through the picker. Each must end in its own message, leave BackupActivity
        // open and leave data() unchanged.
        for (File file : new File[] {strangeBackup("newer.pc", true), strangeBackup("damaged.pc", false)}) {
            tap(((RestoreDialog) menu(backup, 0)).getCloudLayout());
            shadowOf(backup).receiveResult(startedForResult(backup),
                    Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            idle();
            press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
            // newer.pc expects the cannot-restore tip; damaged.pc expects the unknown-error tip.
            String message = context.getString(file.getName().startsWith("newer")
                    ? R.string.cannt_restore_tip : R.string.unknown_error_restore_tip);
            waitFor(() -> dialogSays(message));
            assertFalse(backup.isFinishing());
            assertEquals(before, data());
        }
    }

    @Test
    public void backupByMailAndRestoreTheMailedFile() throws Exception {
        // With the mail app's package installed and an account of type com.google, the backup mail
        // goes to that app, addressed to that account.
        install("com.google.android.gm");
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@gmail.com", "com.google"));
        BackupActivity backup = openBackup();
        tap(((BackupRestoreDialog) menu(backup, 1)).getGmailLayout());
        waitFor(() -> shadowOf(backup).peekNextStartedActivity() != null);
        Intent mail = shadowOf(backup).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("ann@gmail.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The cloud item shares the file without naming a package, so the system chooser decides.
        // The attached URI points at a real file.
        tap(((BackupRestoreDialog) menu(backup, 1)).getCloudLayout());
        waitFor(() -> shadowOf(backup).peekNextStartedActivity() != null);
        Intent share = shadowOf(backup).getNextStartedActivity();
        assertNull(share.getPackage());
        Uri attached = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(attached.getPath()).isFile());

        // The mail's attachment opened in the app, over changed data.
        String before = data();
        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        // Opening the attachment with ACTION_VIEW on MainActivity and confirming restores it. The
        // home screen then finishes and starts itself anew.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, attached)).setup().get();
        idle();
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(home::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, data());
    }

    @Test
    public void dropboxLinkBackupRestoreAndUnlink() throws Exception {
        String before = data();
        BackupActivity backup = openBackup();
        // Tapping Dropbox starts sign-in. Pausing and resuming BackupActivity mimics the return
        // from it, after which the backup is uploaded as backup.pc in the Dropbox folder the test
        // set up.
        tap(((BackupRestoreDialog) menu(backup, 1)).getDropboxLayout());
        // Back from the Dropbox sign-in.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(backup);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(backup);
        waitFor(() -> toast(context.getString(R.string.backup_dropbox_success)));
        assertTrue(new File(dropboxDir, "backup.pc").isFile());
        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        tap(((RestoreDialog) menu(backup, 0)).getDropboxLayout());
        waitFor(() -> shadowOf(backup).peekNextStartedActivity() != null);
        DropboxFileActivity list = follow(backup, DropboxFileActivity.class);
        shadowOf((ListView) list.findViewById(R.id.file_list)).performItemClick(0);
        idle();
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        returnTo(backup, list);
        restored(backup);
        assertEquals(before, data());

        // While Dropbox is linked, the automatic backup row is hidden. Unlinking through the auth
        // status and confirming makes it show again.
        BackupActivity again = openBackup();
        assertFalse(again.findViewById(R.id.auto_backup_layout).isShown());
        tap(((BackupRestoreDialog) menu(again, 1)).getDropboxAuthStatus());
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(new DropboxAccount(context).isLinked());
        assertTrue(again.findViewById(R.id.auto_backup_layout).isShown());
    }

    @Test
    public void googleDriveLinkBackupAndRestore() throws Exception {
        // The services package, an account and Drive enabled are all in place before the menu
        // opens, so the Drive item starts the account chooser.
        install("com.google.android.gms");
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@gmail.com", "com.google"));
        AppSettings.setDriveEnabled(context, true);
        String before = data();
        BackupActivity backup = openBackup();
        tap(((BackupRestoreDialog) menu(backup, 1)).getGoogleDriveLayout());
        // The chooser's result names the account; the app stores it and backs up.
        Intent chooser = startedForResult(backup);
        shadowOf(backup).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@gmail.com"));
        waitFor(() -> toast(context.getString(R.string.backup_google_drive_success)));
        assertEquals("ann@gmail.com", AppSettings.getDriveAccount(context));

        DateUtil.deletePeriod(context, AppSettings.periods.get(0));
        // Restoring lists the Drive revisions; row 0 is picked and confirmed.
        tap(((RestoreDialog) menu(backup, 0)).getGoogleDriveLayout());
        waitFor(() -> shadowOf(backup).peekNextStartedActivity() != null);
        GoogleDriveFileActivity revisions = follow(backup, GoogleDriveFileActivity.class);
        shadowOf((ListView) revisions.findViewById(R.id.file_list)).performItemClick(0);
        idle();
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        returnTo(backup, revisions);
        restored(backup);
        assertEquals(before, data());
    }

    @Test
    public void firstRunDriveCheckOffersDrive() throws Exception {
        install("com.google.android.gms");
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@gmail.com", "com.google"));
        // Launching starts the Drive check. With the services package and an account present it
        // marks sync as done, and the backup menu then shows the Drive item.
        launch();
        assertTrue(runService(CheckGoogleDriveService.class));
        assertTrue(AppSettings.isSyncDone(context));
        assertTrue(((BackupRestoreDialog) menu(openBackup(), 1)).getGoogleDriveLayout().isShown());
    }

    /** The next service of that type the app has asked to start, run to its end; false if none. */
    private boolean runService(Class<? extends Service> type) throws Exception {
        // Started services of other types are taken off the list and skipped. Only create() is
        // called, and the service is awaited until it stops itself, so it must call stopSelf on
        // its own or waitFor times out.
        Intent start;
        do {
            start = shadowOf((android.app.Application) context).getNextStartedService();
        } while (start != null && !start.getComponent().getClassName().equals(type.getName()));
        if (start == null) {
            return false;
        }
        Service service = Robolectric.buildService(type, start).create().get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        return true;
    }

    private void weekPassed() {
        // Sets the last backup to 8 days ago, one day past the weekly interval.
        AppSettings.getPreferences(context).edit()
                .putLong("last_backup_time", System.currentTimeMillis() - 8 * 86400000L).commit();
    }

    @Test
    public void autoBackupWeeklyOnLaunchAndExitToSdCardDropboxAndDrive() throws Exception {
        BackupActivity backup = openBackup();
        // Item 0 of the interval dialog picks weekly, which the tip text then shows.
        tap(backup.findViewById(R.id.auto_backup_layout));
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        assertEquals(context.getString(R.string.backup_weekly), text(backup, R.id.backup_type_tip));
        // Dropbox is linked by saving a token and Drive by an account, so a single due backup goes
        // to the SD card, Dropbox and Drive.
        new DropboxAccount(context).saveToken("k", "s");
        install("com.google.android.gms");
        shadowOf(AccountManager.get(context)).addAccount(new Account("ann@gmail.com", "com.google"));
        AppSettings.setDriveAccount(context, "ann@gmail.com");
        weekPassed();
        MainActivity home = launch();
        // The launch after a week starts AutoBackupService. Its SD card file ends in .auto.pc,
        // Dropbox gets backup.pc and the Drive folder gets one .json entry. backup_failed is read
        // with true as the default, so a missing key also fails.
        assertTrue(runService(AutoBackupService.class));
        assertTrue(new File(PathHelper.getBackupPath(context)).list()[0].endsWith(".auto.pc"));
        assertTrue(new File(dropboxDir, "backup.pc").isFile());
        File[] drive = new File(tmp.getRoot(), "drive").listFiles((dir, name) -> name.endsWith(".json"));
        assertEquals(1, drive.length);
        assertFalse(AppSettings.getPreferences(context).getBoolean("backup_failed", true));

        // Another week has passed. Back on the home screen starts the backup on exit, and the
        // second upload of backup.pc leaves two Dropbox revisions.
        weekPassed();
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(runService(AutoBackupService.class));
        assertEquals(2, new File(dropboxDir, ".revisions/backup.pc").list().length);
    }

    /** Weekly is due after 7 days, monthly after 30, off never; a backup made resets the count. */
    @Test
    public void autoBackupIsDueByItsInterval() throws Exception {
        long day = 86400000L;
        // Each row is {type, days since last backup, due?}. Weekly (0) is not due at 6 days but
        // due at 8; monthly (1) is not due at 8 but due at 31; off (-1) is not due even at 400. A
        // failure reports the case as type/days.
        long[][] cases = { {0, 6, 0}, {0, 8, 1}, {1, 8, 0}, {1, 31, 1}, {-1, 400, 0} };
        for (long[] c : cases) {
            AppSettings.setAutoBackupType(context, (int) c[0]);
            AppSettings.getPreferences(context).edit()
                    .putLong("last_backup_time", System.currentTimeMillis() - c[1] * day).commit();
            assertEquals(c[0] + "/" + c[1], c[2] == 1, AppSettings.isBackupOnLaunch(context));
        }
        // A backup made at launch resets the count, so a backup on exit is then not due.
        AppSettings.setAutoBackupType(context, 0);
        weekPassed();
        launch();
        assertTrue(runService(AutoBackupService.class));
        assertFalse(AppSettings.isBackupOnExit(context));
    }

    @Test
    public void backupErrorsAndNoBackupGetTheirMessages() throws Exception {
        BackupActivity backup = openBackup();
        // With no backup file yet, restoring from the SD card shows the no-backup tip.
        tap(((RestoreDialog) menu(backup, 0)).getLocalLayout());
        waitFor(() -> dialogSays(context.getString(R.string.no_backup_file_tip)));
        // A folder that cannot hold a file: here a file stands in its place.
        File notFolder = new File(Environment.getExternalStorageDirectory(), "taken");
        assertTrue(notFolder.createNewFile());
        // A chosen folder path that is a file makes the backup fail with the unknown-error tip.
        tap(((BackupRestoreDialog) menu(backup, 1)).getLocalLayout());
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        shadowOf(backup).receiveResult(startedForResult(backup), Activity.RESULT_OK,
                new Intent().putExtra("folder", notFolder.getPath()));
        waitFor(() -> dialogSays(context.getString(R.string.unknown_error_backup_tip)));
        // Offline, Dropbox only says so.
        shadowOf((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With no active network, Dropbox only shows the network tip and stays unlinked.
        tap(((BackupRestoreDialog) menu(backup, 1)).getDropboxLayout());
        assertTrue(dialogSays(context.getString(R.string.network_error_backup_tip)));
        assertFalse(new DropboxAccount(context).isLinked());
    }
}
