/*
 * Runs the password-entry screen for the user passed in the intent's "user" extra, with a digit
 * keypad, a show-password toggle and several password-recovery paths. onCreate inflates the
 * layout, and if that throws it shows a corrupt-file dialog and stops before any view is looked
 * up; otherwise it hands the activity to one listener object per control. Recovery flows are
 * served by onCreateDialog ids 0, 3, 4 and 5 and by static helpers that take the activity, so
 * outside listener classes can drive them. The `sending` flag, set by sendRecoveryEmail, decides
 * whether the contact-support choice appears in the two find-password dialogs.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.CorruptFileDialog;
import com.dralavia.HXCperiodcalendar.crypto.AesCrypt;
import com.dralavia.HXCperiodcalendar.crypto.Md5Hash;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.io.File;
import java.net.URLEncoder;
import java.util.Locale;

//实现相应用户登陆的界面
public class SecurityActivity extends BaseActivity {

    /**
     * Becomes true once sendRecoveryEmail runs and nothing in this class sets it back;
     * showFindPasswordDialog and showSendEmailDialog read it to show or add their contact-support
     * button.
     */
    boolean sending = false;
    DateUtil dateUtil;
    boolean passwordVisible;
    EditText passwordEditBox;
    int count;
    /**
     * Set only when setContentView throws, so onCreate can return before calling findViewById on a
     * layout that was never inflated.
     */
    private boolean initFailed = false;
    UserDao userDao;
    /**
     * Deserialized from the "user" extra; onCreateDialog, buildRequestData, both find-password
     * dialogs and the auto-fill step dereference it, so the starting intent must carry it.
     */
    UserCompat user;
    private TextView securityQuestion;
    private TextView emailView;
    private ImageButton showButton;
    private Button okButton;
    private Button backButton;
    private Button doneButton;
    private Button num0Button;
    private Button num1Button;
    private Button num2Button;
    private Button num3Button;
    private Button num4Button;
    private Button num5Button;
    private Button num6Button;
    private Button num7Button;
    private Button num8Button;
    private Button num9Button;
    LinearLayout buttonLayout;

    /**
     * Built with a reference to this activity; onCreate posts empty message 3 to it half a second
     * after setup.
     */
    Handler handler = new SecurityHandler(this);

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout inflation is guarded because a failure here is reported through EventTracker and
        // the corrupt-file dialog instead of crashing the activity.
        try {
            setContentView(R.layout.security);
            // The first-use event is logged only when the user is new and auto sync is on; either
            // condition alone logs nothing.
            if (AppSettings.isNewUser(this)
                    && SyncState.getInstance().autoSync) {
                EventTracker.logEvent(this, "新用户/第一次使用打开/输入密码页");
            }
        } catch (Exception e) {
            EventTracker.logException(this, "SecurityActivity", e, true);
            initFailed = true;
            e.printStackTrace();
            CorruptFileDialog ad = new CorruptFileDialog(this);
            ad.show();
        }

        // Returning here leaves every view field null and attaches no listeners, so the only thing
        // on screen is the corrupt-file dialog.
        if (initFailed) {
            return;
        }

        passwordEditBox = (EditText) findViewById(R.id.password);
        securityQuestion = (TextView) findViewById(R.id.security_question);
        emailView = (TextView) findViewById(R.id.forget_password);
        showButton = (ImageButton) findViewById(R.id.bt_show_im);
        buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        num0Button = (Button) findViewById(R.id.bt_num_0);
        num1Button = (Button) findViewById(R.id.bt_num_1);
        num2Button = (Button) findViewById(R.id.bt_num_2);
        num3Button = (Button) findViewById(R.id.bt_num_3);
        num4Button = (Button) findViewById(R.id.bt_num_4);
        num5Button = (Button) findViewById(R.id.bt_num_5);
        num6Button = (Button) findViewById(R.id.bt_num_6);
        num7Button = (Button) findViewById(R.id.bt_num_7);
        num8Button = (Button) findViewById(R.id.bt_num_8);
        num9Button = (Button) findViewById(R.id.bt_num_9);
        okButton = (Button) findViewById(R.id.bt_ok);
        backButton = (Button) findViewById(R.id.bt_reset);
        doneButton = (Button) findViewById(R.id.bt_done);
        dateUtil = AppSettings.dateUtil;
        userDao = AppSettings.userDao;
        // A missing extra yields null here, and later calls such as getPassword or getEmail on it
        // would then throw.
        user = (UserCompat) getIntent().getSerializableExtra("user");

        initPage();

        // The digit keypad row starts hidden once initPage has run.
        buttonLayout.setVisibility(View.GONE);

        // Both recovery links are drawn as underlined text by wrapping the resource string and a
        // trailing question mark in an HTML u tag.
        securityQuestion.setText(Html.fromHtml("<u>"+getString(R.string.forget_password)+"?</u>"));
        emailView.setText(Html.fromHtml("<u>"+getString(R.string.forget_password_email_title)+"?</u>"));
        // Each listener receives the activity rather than a view, which lets it reach the
        // package-private fields such as passwordEditBox, user and handler.
        showButton.setOnClickListener(new PasswordVisibilityListener(this));
        num0Button.setOnClickListener(new DigitZeroListener(this));
        num1Button.setOnClickListener(new DigitOneListener(this));
        num2Button.setOnClickListener(new DigitTwoListener(this));
        num3Button.setOnClickListener(new DigitThreeListener(this));
        num4Button.setOnClickListener(new DigitFourListener(this));
        num5Button.setOnClickListener(new DigitFiveListener(this));
        num6Button.setOnClickListener(new DigitSixListener(this));
        num7Button.setOnClickListener(new Digit7ClickListener(this));
        num8Button.setOnClickListener(new Digit8ClickListener(this));
        num9Button.setOnClickListener(new Digit9ClickListener(this));
        okButton.setOnClickListener(new PasswordSubmitClickListener(this));
        backButton.setOnClickListener(new ClearPasswordClickListener(this));
        doneButton.setOnClickListener(new SafePasswordSubmitClickListener(this));
        securityQuestion.setOnClickListener(new KeyboardDismissDialogClickListener(this));
        emailView.setOnClickListener(new KeyboardHideActionClickListener(this));

        // With IME_ACTION_DONE the soft keyboard shows a Done key, and pressing it is delivered to
        // PasswordEditorActionListener.
        passwordEditBox.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEditBox.setOnEditorActionListener(new PasswordEditorActionListener(this));

        handler.sendEmptyMessageDelayed(3, 500);
        // When auto-fill is enabled the stored password is copied into the field, so the user only
        // has to submit it.
        if (AppSettings.isAutoFillPassword(this)) {
            passwordEditBox.setText(user.getPassword());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the soft keyboard from whichever view holds focus, calls skipNextLockCheck,
        // finishes and returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 将输入法自动隐藏
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            skipNextLockCheck();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dialogs built here through the showDialog mechanism are cached by Android after the first
     * creation, so text captured at that moment, such as the email in case 4, is reused on later
     * shows unless the dialog is removed.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        switch (id) {

            // The security question is shown in a disabled EditText so it is readable but not
            // editable; the answer EditText is passed to both button listeners so they can read or
            // clear it.
            case 0:
                builder.setTitle(getString(R.string.forget_password));
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                EditText question = new EditText(this);
                question.setText(user.getQuestion());
                question.setEnabled(false);
                EditText answer = new EditText(this);
                linearLayout.addView(question);
                linearLayout.addView(answer);
                answer.setHint(getString(R.string.answer_hint));
                TextView tip = new TextView(this);
                tip.setText(getString(R.string.reset_password_tip));
                // The tip's side padding is 5 density-independent pixels converted to pixels, for
                // example density 2.0 gives 10 px and density 1.5 gives 7 px after truncation.
                float d = this.getResources().getDisplayMetrics().density;
                int padding = (int) (5 * d);
                tip.setPadding(padding, 0, padding, 0);
                linearLayout.addView(tip);
                builder.setView(linearLayout);
                builder.setPositiveButton(getString(R.string.ok),
                        new SecurityAnswerListener(this, answer));
                builder.setNegativeButton(getString(R.string.cancel),
                        new AnswerClearListener(this, answer));
                AlertDialog alert = builder.create();
                return alert;

            // Offers a choice between contacting support and online retrieval, each handled by its
            // own listener.
            case 3:
                builder.setTitle(getString(R.string.find_password));
                builder.setMessage(getString(R.string.contact_us_tip));
                builder.setPositiveButton(getString(R.string.contact_us),
                        new SecurityCancelListener(this));
                builder.setNegativeButton(
                        getString(R.string.online_password_retrieve),
                        new SecurityRefreshListener(this));
                AlertDialog a3 = builder.create();
                return a3;

            // The user's email is inserted as a format argument wrapped in red underlined HTML,
            // and the only button simply closes the dialog.
            case 4:
                builder.setTitle(getString(R.string.retrieve_password_success_title));
                builder.setMessage(Html.fromHtml(getString(R.string.retrieve_password_success_tip,
                        "<font color=\"red\"><u>"+user.getEmail()+"</u></font>")));
                builder.setPositiveButton(getString(R.string.ok), null);
                AlertDialog a4 = builder.create();
                return a4;

            // Shown when online retrieval did not succeed; its buttons lead to sending the email
            // again or contacting support.
            case 5:
                builder.setTitle(getString(R.string.find_password));
                builder.setMessage(getString(R.string.retrieve_password_failed));
                builder.setPositiveButton(getString(R.string.send_email_again),
                        new DialogCloseListener(this));
                builder.setNegativeButton(
                        getString(R.string.contact_support),
                        new ForgotPasswordDialogListener(this));
                AlertDialog a5 = builder.create();
                return a5;
            default:
                return super.onCreateDialog(id);
        }
    }

    // Clears the stored password, security question and answer
    static boolean resetPassword(SecurityActivity activity) {
        ContentValues values = new ContentValues();
        values.put("password", "");
        values.put("question", "");
        values.put("answer", "");
        UserDao dao = activity.userDao;
        return UserDao.updateUser(activity, values, AppSettings.getUserId(activity));
    }

    // Sends the given file to support, preferring Gmail when it is installed
    static void sendPasswordEmail(SecurityActivity activity, String path) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.forget_password_email_title));
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
            intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.find_passwrod_email_text));
            if (PackageChecker.isPackageInstalled(activity, "com.google.android.gm")) {
                intent.setPackage("com.google.android.gm");
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.forget_password_email_title));
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(path)));
            intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.find_passwrod_email_text));
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Shows a modal progress dialog that cannot be cancelled, keeps it in progressDialog so
     * sendPasswordEmail can dismiss it, then runs DebugLogCopyTask on a new thread to keep the UI
     * thread free.
     */
    static void startLoadingTask(SecurityActivity activity) {
        activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loding));
        activity.progressDialog.setCancelable(false);
        new Thread(new DebugLogCopyTask(activity)).start();
    }

    /**
     * sending is set before the mail task starts, so the find-password dialogs offer contact
     * support from then on; the task runs on its own thread while the progress dialog stays up.
     */
    public final void sendRecoveryEmail() {
        //Finds password by sending email
        sending = true;
        progressDialog = ProgressDialog.show(this, null, getString(R.string.sending));
        Thread thread = new Thread(new ForgotPasswordMailTask(this));
        thread.start();
    }

    /**
     * Returns a query string "lang=<language>[-<country>]&to=<url-encoded email>&data=<hex>", for
     * example "lang=en-US&..." for an en_US locale, "lang=en&..." when the country is empty and
     * "lang=&..." when the language is empty. The data part is the stored password encrypted with
     * AesCrypt and hex-encoded, and the method returns null when the hash is unusable or
     * encryption returns null.
     */
    public final String buildRequestData() {
        String result = null;
        StringBuffer url = new StringBuffer();
        String emailAddress = user.getEmail();
        String password = user.getPassword();

        url.append("lang=");
        Locale locale = this.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (language != null && !language.equals("")) {
            url.append(language);
            if (country != null && !country.equals("")) {
                url.append("-" + country);
            }
        }

        // Only the email is URL-encoded, so a character such as '@' becomes %40; the hex data
        // needs no encoding.
        StringBuffer sb = url.append("&to=").append(URLEncoder.encode(emailAddress)).append("&data=");
        String data = "email=" + emailAddress;
        new Md5Hash();
        String hash = Md5Hash.md5(data);
        // The key is the first 16 characters of the MD5 of "email=" plus the address, so the
        // length check keeps substring(0, 16) in range.
        if (hash != null && !hash.equals("") && hash.length() >= 16) {
            // the first 16 characters of the hash are the key for the password
            byte[] encrypted = AesCrypt.encrypt(hash.substring(0, 16), password);
            if (encrypted != null) {
                result = sb.append(AesCrypt.toHex(encrypted)).toString();
            }
        }
        return result;
    }

    /**
     * Builds a find-password dialog from a three-button layout: the text shows the email in red
     * underline and the backup-password title in yellow, the top button starts an email search,
     * the middle one online retrieval, and the bottom one contacting support.
     */
    static void showFindPasswordDialog(SecurityActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(activity.getString(R.string.find_password));
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_three_bt_layout, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        Button topButton = (Button) view.findViewById(R.id.top);
        Button midButton = (Button) view.findViewById(R.id.mid);
        Button bottomButton = (Button) view.findViewById(R.id.buttom);
        dialog.setView(view);
        content.setText(Html.fromHtml(activity.getString(R.string.find_password_tip,
                "<font color=\"red\"><u>" + activity.user.getEmail() + "</u></font>",
                "<font color=\"yellow\">" + activity.getString(R.string.backup_password_title) + "</font>")));
        topButton.setText(activity.getString(R.string.search_email));
        topButton.setOnClickListener(new GmailOpenListener(activity, dialog));
        midButton.setText(activity.getString(R.string.online_password_retrieve));
        midButton.setOnClickListener(new SecurityDismissListener(activity, dialog));
        // The bottom button is hidden until a recovery email has been sent, though its text and
        // listener are still set so it works if shown.
        if (!activity.sending) {
            bottomButton.setVisibility(View.GONE);
        }
        bottomButton.setText(activity.getString(R.string.contact_support));
        bottomButton.setOnClickListener(new ForgotPasswordButtonListener(activity, dialog));
        dialog.show();
    }

    /**
     * The positive button always offers online retrieval, while the contact-support button is
     * added only after sendRecoveryEmail has set sending.
     */
    static void showSendEmailDialog(SecurityActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.find_password));
        builder.setMessage(Html.fromHtml(activity.getString(R.string.send_email_tip,
                "<font color=\"red\"><u>" + activity.user.getEmail() + "</u></font>")));
        builder.setPositiveButton(activity.getString(R.string.online_password_retrieve),
                new CancelDialogListener(activity));
        if (activity.sending) {
            builder.setNegativeButton(activity.getString(R.string.contact_support),
                    new ShowForgotDialogListener(activity));
        }
        builder.create().show();
    }
}
