package com.dralavia.HXCperiodcalendar.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.widget.Button;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's settings (one SharedPreferences file) and the objects all screens share: the
 * current user's period list, the UserDao and the DateUtil.
 */
public final class AppSettings {
    private static final String PREFS_NAME = "settings";

    /** The current user's period and pregnancy records, newest first; never null. */
    public static ArrayList<PeriodCompat> periods = new ArrayList<PeriodCompat>();
    public static UserDao userDao = new UserDao();
    public static DateUtil dateUtil = new DateUtil();

    /** Language codes in the order of R.array.languages (the index stored as "language"). */
    private static final String[][] LANGUAGES = { { "en", "" }, { "fr", "" }, { "it", "" },
            { "de", "" }, { "es", "" }, { "ko", "" }, { "ja", "" }, { "pl", "" }, { "zh", "TW" },
            { "zh", "CN" }, { "da", "" }, { "ru", "" }, { "cs", "" }, { "sv", "" }, { "pt", "" } };

    public static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static int getInt(Context ctx, String key, int defValue) {
        return getPreferences(ctx).getInt(key, defValue);
    }

    private static void putInt(Context ctx, String key, int value) {
        getPreferences(ctx).edit().putInt(key, value).commit();
    }

    private static long getLong(Context ctx, String key) {
        return getPreferences(ctx).getLong(key, 0L);
    }

    private static void putLong(Context ctx, String key, long value) {
        getPreferences(ctx).edit().putLong(key, value).commit();
    }

    private static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return getPreferences(ctx).getBoolean(key, defValue);
    }

    private static void putBoolean(Context ctx, String key, boolean value) {
        getPreferences(ctx).edit().putBoolean(key, value).commit();
    }

    private static String getString(Context ctx, String key, String defValue) {
        return getPreferences(ctx).getString(key, defValue);
    }

    private static void putString(Context ctx, String key, String value) {
        getPreferences(ctx).edit().putString(key, value).commit();
    }

    /**
     * Refills periods in place (same list object) with the current user's records, newest first.
     */
    public static void reloadPeriods(Context ctx) {
        ArrayList<PeriodCompat> list = userDao.queryPeriods(ctx, "uid=" + getUserId(ctx), "", true);
        periods.clear();
        if (list != null) {
            periods.addAll(list);
        }
    }

    /** Reloads the shared state after the process was restored. */
    public static void reload(Context ctx) {
        reloadPeriods(ctx);
    }

    /** Called by every screen but MainActivity when it resumes. */
    public static void onActivityResume(Context ctx) {
        reloadPeriods(ctx);
    }

    /** MainActivity skips loading its ads once while this is true. */
    public static boolean shouldSkipAds(Context ctx) {
        return getBoolean(ctx, "skip_ads", false);
    }

    // ---- new-user defaults (NewUserDialog calls these in order; the other values start at
    // their readers' defaults) ----

    public static void initSettings(Context ctx) {
        setUnselectedSymptoms(ctx, ",");
        setUnselectedMoods(ctx, ",");
    }

    /** Turns on the "period coming" reminder (bit 1), which works with its default text. */
    public static void initReminders(Context ctx) {
        setReminderFlags(ctx, 1);
    }

    public static void initPeriodInfo(Context ctx) {
        // The period settings start at their readers' defaults.
    }

    public static void initNotifications(Context ctx) {
        // The alert texts start empty, which means their default texts.
    }

    /** The open count only rises from 1, so a new user starts there. */
    public static void initAppFlags(Context ctx) {
        setOpenCount(ctx, 1);
    }

    /** The four first-use tips are each shown three times. */
    public static void initDefaultStatus(Context ctx) {
        setNewUserInputCount(ctx, 3);
        setNewUserRemaining(ctx, 3);
        setNewUserStartCount(ctx, 3);
        setNewUserTipCount(ctx, 3);
    }

    public static void initBackupState(Context ctx) {
        setBackupPromptCount(ctx, 1);
    }

    public static void setStep(Context ctx, int value) {
        putInt(ctx, "new_user_step", value);
    }

    public static void setUserChoice(Context ctx, int value) {
        putInt(ctx, "new_user_choice", value);
    }

    // ---- user, language, display ----

    /** Current user id ("uid"); 0 is the default user. Raw reads use -1 for "none stored". */
    public static int getUserId(Context ctx) {
        return getInt(ctx, "uid", 0);
    }

    /** Stores the "language" index (-1 = device language) and applies it to ctx's resources. */
    public static void setLanguage(Context ctx, int value) {
        putInt(ctx, "language", value);
        Configuration config = ctx.getResources().getConfiguration();
        config.locale = getLocale(ctx, value);
        ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
    }

    /** Locale of a "language" index; -1 or an unknown index gives the device's locale. */
    public static Locale getLocale(Context ctx, int languageIndex) {
        if (languageIndex < 0 || languageIndex >= LANGUAGES.length) {
            return Locale.getDefault();
        }
        return new Locale(LANGUAGES[languageIndex][0], LANGUAGES[languageIndex][1]);
    }

    public static float getDensity(Context ctx) {
        return ctx.getResources().getDisplayMetrics().density;
    }

    /** Draws a plain Button as a check box in the given state. */
    public static void setToggleState(Context ctx, Button button, boolean checked) {
        button.setBackgroundResource(checked ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
    }

    /** 0 = Celsius, any other value = Fahrenheit. */
    public static int getTemperatureUnit(Context ctx) {
        return getInt(ctx, "temperature_unit", 0);
    }

    /** 0 = lb, 1 = kg. */
    public static int getWeightUnit(Context ctx) {
        return getInt(ctx, "weight_unit", 0);
    }

    public static void setWeightUnit(Context ctx, int value) {
        putInt(ctx, "weight_unit", value);
    }

    /** 0 = cm, 1 = inch, 2 = m, 3 = ft/in. */
    public static int getHeightUnit(Context ctx) {
        return getInt(ctx, "height_unit", 0);
    }

    public static void setHeightUnit(Context ctx, int value) {
        putInt(ctx, "height_unit", value);
    }

    /** 0 = Sunday, 1 = Monday, 6 = Saturday. */
    public static int getFirstDayOfWeek(Context ctx) {
        return getInt(ctx, "first_day_of_week", 0);
    }

    /** 0-8 = pattern index, 9 = the system's date format. */
    public static int getDateFormat(Context ctx) {
        return getInt(ctx, "date_format", 9);
    }

    public static void setDateFormat(Context ctx, int value) {
        putInt(ctx, "date_format", value);
    }

    public static boolean isPredictionShown(Context ctx) {
        return getBoolean(ctx, "show_prediction", true);
    }

    public static void setShowPrediction(Context ctx, boolean on) {
        putBoolean(ctx, "show_prediction", on);
    }

    /** Fertile window and ovulation day shown. */
    public static boolean isFertileShown(Context ctx) {
        return getBoolean(ctx, "show_ovulation", true);
    }

    public static void setShowOvulationPregnancy(Context ctx, boolean on) {
        putBoolean(ctx, "show_ovulation", on);
    }

    /** Intercourse marks and note row shown. */
    public static boolean showIntimate(Context ctx) {
        return getBoolean(ctx, "show_intercourse", true);
    }

    public static void setShowRoommate(Context ctx, boolean on) {
        putBoolean(ctx, "show_intercourse", on);
    }

    /** "condom_option": 0 unset, 1 on, 2 off. */
    public static boolean isCondomShown(Context ctx) {
        return getInt(ctx, "condom_option", 0) != 2;
    }

    public static void setRoommateContraceptive(Context ctx, int value) {
        putInt(ctx, "condom_option", value);
    }

    public static boolean isForumEnabled(Context ctx) {
        return getBoolean(ctx, "show_forum", true);
    }

    public static void setShowForum(Context ctx, boolean on) {
        putBoolean(ctx, "show_forum", on);
    }

    /** The age-ad switch; its box is drawn unchecked while this is true. */
    public static boolean isAgeAdHidden(Context ctx) {
        return getBoolean(ctx, "age_ad", false);
    }

    public static void setAgeAdHidden(Context ctx, boolean hidden) {
        putBoolean(ctx, "age_ad", hidden);
    }

    /** Widget countdowns shown as "--". */
    public static boolean isCountdownHidden(Context ctx) {
        return getBoolean(ctx, "hide_countdown", false);
    }

    public static boolean isBmiExpanded(Context ctx) {
        return getBoolean(ctx, "bmi_expanded", false);
    }

    public static void setBmiVisible(Context ctx, boolean on) {
        putBoolean(ctx, "bmi_expanded", on);
    }

    public static float getLastWeight(Context ctx) {
        return getPreferences(ctx).getFloat("last_weight", 0f);
    }

    public static void setLastWeight(Context ctx, float value) {
        getPreferences(ctx).edit().putFloat("last_weight", value).commit();
    }

    public static float getLastHeight(Context ctx) {
        return getPreferences(ctx).getFloat("last_height", 0f);
    }

    public static void setLastHeight(Context ctx, float value) {
        getPreferences(ctx).edit().putFloat("last_height", value).commit();
    }

    // ---- cycle settings ----

    /** Cycle length in days; defValue when none is stored (-1 tests "not set"). */
    public static int getCycleLength(Context ctx, int defValue) {
        return getInt(ctx, "period_length", defValue);
    }

    public static void setCycleLength(Context ctx, int value) {
        putInt(ctx, "period_length", value);
    }

    /** Menses length stored as an offset: one less than the days shown (stored 4 = 5 days). */
    public static int getPeriodLength(Context ctx) {
        return getInt(ctx, "menses_length", 4);
    }

    /** Takes the menses length in days as the user enters it. */
    public static void setPeriodLength(Context ctx, int value) {
        putInt(ctx, "menses_length", value - 1);
    }

    /** Luteal-phase length in days. */
    public static int getOvulationLength(Context ctx) {
        return getInt(ctx, "luteal_length", 14);
    }

    public static void setOvulationLength(Context ctx, int value) {
        putInt(ctx, "luteal_length", value);
    }

    /** The three modes: 0-3 = average over 1/3/6/all months, 4 = manual value. */
    public static int getCycleMode(Context ctx) {
        return getInt(ctx, "cycle_mode", 4);
    }

    public static void setCycleMode(Context ctx, int value) {
        putInt(ctx, "cycle_mode", value);
    }

    public static int getPeriodMode(Context ctx) {
        return getInt(ctx, "menses_mode", 4);
    }

    public static void setPeriodMode(Context ctx, int value) {
        putInt(ctx, "menses_mode", value);
    }

    public static int getOvulationMode(Context ctx) {
        return getInt(ctx, "luteal_mode", 4);
    }

    public static void setOvulationMode(Context ctx, int value) {
        putInt(ctx, "luteal_mode", value);
    }

    public static boolean isIgnoreShortCycle(Context ctx) {
        return getBoolean(ctx, "ignore_short_cycle", false);
    }

    public static void setIgnoreShortCycle(Context ctx, boolean on) {
        putBoolean(ctx, "ignore_short_cycle", on);
    }

    public static boolean isIgnoreLongCycle(Context ctx) {
        return getBoolean(ctx, "ignore_long_cycle", false);
    }

    public static void setIgnoreLongCycle(Context ctx, boolean on) {
        putBoolean(ctx, "ignore_long_cycle", on);
    }

    // ---- pregnancy ----

    public static boolean isPregnancyMode(Context ctx) {
        return getBoolean(ctx, "pregnancy_mode", false);
    }

    public static void setPregnancyEnabled(Context ctx, boolean on) {
        putBoolean(ctx, "pregnancy_mode", on);
    }

    /** Set false when a pregnancy starts, true when it is over, turned off or deleted. */
    public static void setPregnancyEnded(Context ctx, boolean on) {
        putBoolean(ctx, "pregnancy_ended", on);
    }

    /** 0 = days to the due date, 1 = weeks of pregnancy. */
    public static int getPregnancyType(Context ctx) {
        return getInt(ctx, "pregnancy_type", 0);
    }

    public static void setPregnancyType(Context ctx, int value) {
        putInt(ctx, "pregnancy_type", value);
    }

    /** 1 once the pregnancy screen was opened (its settings row then stops showing "new"). */
    public static int getPregnancyState(Context ctx) {
        return getInt(ctx, "pregnancy_state", 0);
    }

    public static void initPregnancyState(Context ctx) {
        putInt(ctx, "pregnancy_state", 1);
    }

    // ---- reminders ----

    /** Reminder bits: 1 period coming, 2 fertile, 4 ovulation, 0x40 period not entered. */
    public static int getReminderFlags(Context ctx) {
        return getInt(ctx, "reminder_flags", 0);
    }

    public static void setReminderFlags(Context ctx, int value) {
        putInt(ctx, "reminder_flags", value);
    }

    /** Alert texts: JSON {"day","hour","minute","describe"}, "" = not configured. */
    public static String getPeriodNotification(Context ctx) {
        return getString(ctx, "period_alert_json", "");
    }

    public static void setPeriodAlert(Context ctx, String value) {
        putString(ctx, "period_alert_json", value);
    }

    public static String getFertilityAlert(Context ctx) {
        return getString(ctx, "fertility_alert_json", "");
    }

    public static void setFertilityAlert(Context ctx, String value) {
        putString(ctx, "fertility_alert_json", value);
    }

    public static String getOvulationAlert(Context ctx) {
        return getString(ctx, "ovulation_alert_json", "");
    }

    public static void setOvulationAlert(Context ctx, String value) {
        putString(ctx, "ovulation_alert_json", value);
    }

    public static String getNoInputNotification(Context ctx) {
        return getString(ctx, "no_input_alert_json", "");
    }

    public static void setNoInputNotification(Context ctx, String value) {
        putString(ctx, "no_input_alert_json", value);
    }

    public static long getAlarmScheduleTime(Context ctx) {
        return getLong(ctx, "alarm_schedule_time");
    }

    public static void setAlarmScheduleTime(Context ctx, long time) {
        putLong(ctx, "alarm_schedule_time", time);
    }

    // ---- notes ----

    /** {"symp_rename_list":[{"id":"name"}]}, "" = none. */
    public static String getSymptomRenameJson(Context ctx) {
        return getString(ctx, "symptom_renames", "");
    }

    public static void setSymptomRenames(Context ctx, String value) {
        putString(ctx, "symptom_renames", value);
    }

    /** {"mood_rename_list":[{"id":"name"}]}, "" = none. */
    public static String getMoodRenameJson(Context ctx) {
        return getString(ctx, "mood_renames", "");
    }

    public static void setMoodRenames(Context ctx, String value) {
        putString(ctx, "mood_renames", value);
    }

    /** Hidden ids as ",3,12,"; "," when none, since ids are appended after the last comma. */
    public static String getUnselectedSymptoms(Context ctx) {
        return getString(ctx, "hidden_symptoms", ",");
    }

    public static void setUnselectedSymptoms(Context ctx, String value) {
        putString(ctx, "hidden_symptoms", value);
    }

    public static String getUnselectedMoods(Context ctx) {
        return getString(ctx, "hidden_moods", ",");
    }

    public static void setUnselectedMoods(Context ctx, String value) {
        putString(ctx, "hidden_moods", value);
    }

    // ---- app state and counters ----

    /** First-use session flag. */
    public static boolean isNewUser(Context ctx) {
        return getBoolean(ctx, "new_user", false);
    }

    public static void setNewUserMode(Context ctx, boolean on) {
        putBoolean(ctx, "new_user", on);
    }

    public static boolean isMainActivityOpen(Context ctx) {
        return getBoolean(ctx, "main_open", false);
    }

    public static void setInitDone(Context ctx, boolean on) {
        putBoolean(ctx, "main_open", on);
    }

    /** The first-use tip counters count down from 3. */
    public static int getNewUserInputCount(Context ctx) {
        return getInt(ctx, "tip_log_input", 0);
    }

    public static void setNewUserInputCount(Context ctx, int value) {
        putInt(ctx, "tip_log_input", value);
    }

    public static int getNewUserRemaining(Context ctx) {
        return getInt(ctx, "tip_entry_start", 0);
    }

    public static void setNewUserRemaining(Context ctx, int value) {
        putInt(ctx, "tip_entry_start", value);
    }

    public static int getNewUserStartCount(Context ctx) {
        return getInt(ctx, "tip_calendar_start", 0);
    }

    public static void setNewUserStartCount(Context ctx, int value) {
        putInt(ctx, "tip_calendar_start", value);
    }

    public static int getNewUserTipCount(Context ctx) {
        return getInt(ctx, "tip_main", 0);
    }

    public static void setNewUserTipCount(Context ctx, int value) {
        putInt(ctx, "tip_main", value);
    }

    /** Launches counted towards the rate prompt, due at 5. */
    public static int getLaunchCount(Context ctx) {
        return getInt(ctx, "launch_count", 0);
    }

    public static void setLaunchCount(Context ctx, int value) {
        putInt(ctx, "launch_count", value);
    }

    public static int getOpenCount(Context ctx) {
        return getInt(ctx, "open_count", 0);
    }

    public static void setOpenCount(Context ctx, int value) {
        putInt(ctx, "open_count", value);
    }

    /** Installed versionCode history, "" or "old#new". */
    public static String getVersionRecord(Context ctx) {
        return getString(ctx, "version_record", "");
    }

    public static void setVersionRecord(Context ctx, String value) {
        putString(ctx, "version_record", value);
    }

    public static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            EventTracker.logException(ctx, "getVersionCode", e, false);
            e.printStackTrace();
            return 0;
        }
    }

    /** Shown as "app generation" in debug mode: the running versionCode. */
    public static String getGenerationInfo(Context ctx) {
        return String.valueOf(getVersionCode(ctx));
    }

    public static boolean isDebugMode(Context ctx) {
        return getBoolean(ctx, "debug_mode", false);
    }

    public static void setDebugMode(Context ctx, boolean on) {
        putBoolean(ctx, "debug_mode", on);
    }

    public static boolean isAutoFillPassword(Context ctx) {
        return getBoolean(ctx, "auto_fill_password", false);
    }

    public static long getLastTipTime(Context ctx) {
        return getLong(ctx, "last_tip_time");
    }

    public static void setLastTipTime(Context ctx) {
        putLong(ctx, "last_tip_time", System.currentTimeMillis());
    }

    public static long getLastCheck(Context ctx) {
        return getLong(ctx, "last_config_check");
    }

    public static void updateLastCheck(Context ctx) {
        putLong(ctx, "last_config_check", System.currentTimeMillis());
    }

    public static long getLastWidgetUpdateTime(Context ctx) {
        return getLong(ctx, "last_widget_update");
    }

    public static void saveLastWidgetUpdateTime(Context ctx) {
        putLong(ctx, "last_widget_update", System.currentTimeMillis());
    }

    public static boolean hasSdCardDialogShown(Context ctx) {
        return getBoolean(ctx, "sd_card_dialog_shown", false);
    }

    public static void markSdCardWarningShown(Context ctx) {
        putBoolean(ctx, "sd_card_dialog_shown", true);
    }

    public static boolean isPeriodSynced(Context ctx) {
        return getBoolean(ctx, "period_synced", false);
    }

    public static void setSynced(Context ctx, boolean on) {
        putBoolean(ctx, "period_synced", on);
    }

    // ---- "new" badges: 0 = not seen yet, 1 = seen ----

    public static int getGoogleDriveNewState(Context ctx) {
        return getInt(ctx, "seen_google_drive", 0);
    }

    public static void markGoogleDriveNewShown(Context ctx) {
        putInt(ctx, "seen_google_drive", 1);
    }

    public static int getSimplifiedForumFlag(Context ctx) {
        return getInt(ctx, "seen_forum_cn", 0);
    }

    public static void markSimplifiedForumVisited(Context ctx) {
        putInt(ctx, "seen_forum_cn", 1);
    }

    public static int getTraditionalForumFlag(Context ctx) {
        return getInt(ctx, "seen_forum_tw", 0);
    }

    public static void markTraditionalForumVisited(Context ctx) {
        putInt(ctx, "seen_forum_tw", 1);
    }

    public static int getHelpListVisited(Context ctx) {
        return getInt(ctx, "seen_help", 0);
    }

    public static void markHelpListVisited(Context ctx) {
        putInt(ctx, "seen_help", 1);
    }

    public static int getTimelineOpened(Context ctx) {
        return getInt(ctx, "seen_timeline", 0);
    }

    public static void setTimelineOpened(Context ctx) {
        putInt(ctx, "seen_timeline", 1);
    }

    public static int getNotificationSeen(Context ctx) {
        return getInt(ctx, "seen_notification", 0);
    }

    /** No screen marks these two seen, so they start seen. */
    public static int getBackupNewCount(Context ctx) {
        return getInt(ctx, "seen_backup", 1);
    }

    public static int getOtherRegionCount(Context ctx) {
        return getInt(ctx, "seen_other_region", 1);
    }

    /** Gift badge: 0 = shown, 1 = hidden. */
    public static int getGiftBadgeState(Context ctx) {
        return getInt(ctx, "gift_badge", 0);
    }

    public static void setGiftBadgeState(Context ctx, int value) {
        putInt(ctx, "gift_badge", value);
    }

    // ---- server config ----

    /** JSON array [{imgurl,marketurl,probability,showed,package}]. */
    public static String getImageAds(Context ctx) {
        return getString(ctx, "image_ads", "");
    }

    public static void setImageAds(Context ctx, String value) {
        putString(ctx, "image_ads", value);
    }

    /** The server's "moreapp" section: "show" (0-4) is the gift button mode, "url" the gift page. */
    public static String getMoreAppConfig(Context ctx) {
        return getString(ctx, "more_app_config", "");
    }

    public static void setMoreAppConfig(Context ctx, String value) {
        putString(ctx, "more_app_config", value);
    }

    /** Update JSON {package,type,update_ver,url_market,info}. */
    public static String getUpdateAppData(Context ctx) {
        return getString(ctx, "update_config", "");
    }

    public static void setUpdateConfig(Context ctx, String value) {
        putString(ctx, "update_config", value);
    }

    /** Update prompt state: 0 = prompt, 1 = "later" chosen; a new config sets 0 again. */
    public static int getAppInstall(Context ctx) {
        return getInt(ctx, "update_later", 0);
    }

    public static void setUpdateLater(Context ctx, int value) {
        putInt(ctx, "update_later", value);
    }

    public static void setUpdateVersion(Context ctx, int value) {
        putInt(ctx, "update_version", value);
    }

    // ---- backup ----

    /** -1 = off; 0/2 weekly, 1/3 monthly. */
    public static int getAutoBackupType(Context ctx, int defValue) {
        return getInt(ctx, "auto_backup_type", defValue);
    }

    public static void setAutoBackupType(Context ctx, int value) {
        putInt(ctx, "auto_backup_type", value);
    }

    /**
     * An automatic backup is due: it is on (auto backup type 0/2 weekly, 1/3 monthly) and a week or
     * 30 days have passed since the last backup.
     */
    public static boolean isBackupOnLaunch(Context ctx) {
        int type = getAutoBackupType(ctx, -1);
        return type >= 0 && System.currentTimeMillis() - getLastBackupTime(ctx)
                >= (type % 2 == 0 ? 604800000L : 2592000000L);
    }

    public static void setBackupOnLaunch(Context ctx, boolean on) {
        putBoolean(ctx, "backup_on_launch", on);
    }

    /** A backup is due on leaving the app: the same test as on launch. */
    public static boolean isBackupOnExit(Context ctx) {
        return isBackupOnLaunch(ctx);
    }

    public static void setNeedBackup(Context ctx, boolean on) {
        putBoolean(ctx, "need_backup", on);
    }

    public static void setBackupFailed(Context ctx, boolean on) {
        putBoolean(ctx, "backup_failed", on);
    }

    /** -1 = never prompt; the prompt shows when the count is a multiple of 5. */
    public static int getBackupPromptCount(Context ctx) {
        return getInt(ctx, "backup_prompt_count", 0);
    }

    public static void setBackupPromptCount(Context ctx, int value) {
        putInt(ctx, "backup_prompt_count", value);
    }

    /** -2 (caller's default) = unset; 0/2 weekly, 1/3 30-day reminder. */
    public static int getBackupReminderStep(Context ctx, int defValue) {
        return getInt(ctx, "backup_reminder_step", defValue);
    }

    public static void setBackupReminderStep(Context ctx, int value) {
        putInt(ctx, "backup_reminder_step", value);
    }

    public static long getLastBackupTime(Context ctx) {
        return getLong(ctx, "last_backup_time");
    }

    public static void updateLastBackupTime(Context ctx) {
        putLong(ctx, "last_backup_time", System.currentTimeMillis());
    }

    /** Google Drive account name, "" = none. */
    public static String getDriveAccount(Context ctx) {
        return getString(ctx, "drive_account", "");
    }

    public static void setDriveAccount(Context ctx, String value) {
        putString(ctx, "drive_account", value);
    }

    /** The one-time Google Drive check is done. */
    public static boolean isSyncDone(Context ctx) {
        return getBoolean(ctx, "drive_check_done", false);
    }

    /** Marks the one-time Google Drive check done. */
    public static void clearDriveCredential(Context ctx) {
        putBoolean(ctx, "drive_check_done", true);
    }

    /** Google Drive is offered as a backup target. */
    public static boolean isDriveBackupEnabled(Context ctx) {
        return getBoolean(ctx, "drive_enabled", false);
    }

    public static void setDriveEnabled(Context ctx, boolean on) {
        putBoolean(ctx, "drive_enabled", on);
    }
}
