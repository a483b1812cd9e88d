package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.stub.AppServer;
import com.dralavia.stub.DriveServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as a person does under Robolectric: the stand-in servers of stubs/ start first, the
 * launcher comes up, and each screen that the app starts is followed into.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Context context;
    protected AppServer appServer;
    protected DriveServer driveServer;
    protected File dropboxDir;

    @Before
    public void startServers() throws Exception {
        context = RuntimeEnvironment.getApplication();
        appServer = AppServer.start(0, tmp.newFolder("server"));
        driveServer = DriveServer.start(0, tmp.newFolder("drive"));
        dropboxDir = tmp.newFolder("dropbox");
        System.setProperty("dropbox.stub.dir", dropboxDir.getPath());
        AppSettings.getPreferences(context).edit()
                .putString("server_url", appServer.getUrl())
                .putString("drive_root_url", driveServer.getRootUrl())
                .commit();
        // The app keeps its state in static fields; a new test starts as a new process would.
        AppSettings.periods.clear();
        SyncState.getInstance().syncEnabled = false;
        SyncState.getInstance().syncFailed = false;
        AdActivity.activeInstance = null;
        AdActivity.smartBannerAd = null;
        AdActivity.bannerAd = null;
    }

    @After
    public void stopServers() {
        appServer.stop();
        driveServer.stop();
    }

    /** Launches the manifest's launcher and follows it to the home screen. */
    protected MainActivity launch() {
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        return follow(splash, MainActivity.class);
    }

    /** Opens the screen that from has just started, as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a dialog button (AlertDialog.BUTTON_POSITIVE and so on). */
    protected static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
