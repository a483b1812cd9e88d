package com.dralavia.HXCperiodcalendar.dropbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

/**
 * The Dropbox session of this app. The access token and the account name are kept in the
 * preferences, so every new DropboxAccount starts linked once the user has signed in.
 */
public class DropboxAccount {
    private static final String APP_KEY = "DROPBOX_APP_KEY";
    private static final String APP_SECRET = "DROPBOX_APP_SECRET";

    private final Context context;
    private final DropboxAPI<AndroidAuthSession> api;

    public DropboxAccount(Context context) {
        this.context = context;
        AndroidAuthSession session = new AndroidAuthSession(new AppKeyPair(APP_KEY, APP_SECRET));
        SharedPreferences prefs = AppSettings.getPreferences(context);
        String key = prefs.getString("dropbox_key", "");
        if (!key.equals("")) {
            session.setAccessTokenPair(new AccessTokenPair(key, prefs.getString("dropbox_secret", "")));
        }
        api = new DropboxAPI<AndroidAuthSession>(session);
    }

    public boolean isLinked() {
        return api.getSession().isLinked();
    }

    /** Opens the Dropbox sign-in; isAuthenticated finishes it when the screen resumes. */
    public void startAuth() {
        api.getSession().startAuthentication(context);
    }

    /**
     * Finishes a sign-in started by startAuth and stores its token; false when none succeeded.
     */
    public boolean isAuthenticated() {
        AndroidAuthSession session = api.getSession();
        if (!session.authenticationSuccessful()) {
            return false;
        }
        try {
            String account = session.finishAuthentication();
            AccessTokenPair pair = session.getAccessTokenPair();
            saveToken(pair.key, pair.secret);
            AppSettings.getPreferences(context).edit().putString("dropbox_account", account).commit();
            return true;
        } catch (IllegalStateException e) {
            EventTracker.logException(context, "DropboxAccount", e, true);
            e.printStackTrace();
            return false;
        }
    }

    public String getAccountName() {
        return AppSettings.getPreferences(context).getString("dropbox_account", "");
    }

    public DropboxAPI<AndroidAuthSession> getApi() {
        return api;
    }

    /** Links the session with the token and stores it. */
    public void saveToken(String key, String secret) {
        api.getSession().setAccessTokenPair(new AccessTokenPair(key, secret));
        AppSettings.getPreferences(context).edit().putString("dropbox_key", key)
                .putString("dropbox_secret", secret).commit();
    }

    public void logout() {
        api.getSession().unlink();
        AppSettings.getPreferences(context).edit().remove("dropbox_key").remove("dropbox_secret")
                .remove("dropbox_account").commit();
    }
}
