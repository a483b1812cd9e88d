/*
 * Shows a forum page in a WebView built in code, after first offering a two-entry language choice
 * chosen from the device locale. onCreate sets up the header and the WebView. It then either shows
 * an AlertDialog whose item and cancel listeners receive this activity, or loads a default address
 * at once through loadForumPage. loadForumPage, sendEmail and dismissDialog are package-visible or
 * public, so classes handed this activity can call them. The back key first walks back through the
 * WebView history and only finishes the activity when none remains.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.net.URLDecoder;

public class ForumActivity extends BaseActivity {
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// top显示title
	private ImageButton rightButton;// 右侧按钮
	private LinearLayout webViewLayout;// 网页容器
	/**
	 * loadForumPage checks this for null before showing it, so a layout without progress_bar still
	 * works.
	 */
	ProgressBar progressBar;

	/**
	 * Created in onCreate rather than inflated, then added to webViewLayout; loadForumPage and
	 * onKeyDown assume it is non-null, so neither may run before onCreate.
	 */
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_forum);
		// The event is logged only when the user is new and automatic sync is on; both must hold.
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this, "新用户/第一次使用打开/论坛页");
		}
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleText = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		// Built here and sized to fill its container, so it exists before any dialog listener
		// below can load a page into it.
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webViewLayout.addView(webView);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		initPage();
		backButton.setOnClickListener(new ForumBackListener(this));
		titleText.setText(getString(R.string.set_forum));
		rightButton.setVisibility(View.GONE);

		// Each dialog below offers two entries from this array, one picked by locale plus ll[0],
		// and -1 means nothing is preselected. The indexes used are 0 to 6, 8, 9, 11 and 14, so
		// the array needs at least 15 entries.
		final String[] ll = getResources().getStringArray(R.array.languages);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.set_language));
		// Branch order matters: the language codes ja, ru, de, fr and it are checked first, then
		// the countries CN and TW whatever the language, then es, ko and pt. For example, en_CN
		// takes the CN branch, while zh_HK matches nothing and loads the default address with no
		// dialog.
		if (locale.getLanguage().toLowerCase().equals("ja")) {
			builder.setSingleChoiceItems(new String[]{ll[6], ll[0]}, -1,
					new JapaneseForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener8(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("ru")) {
			builder.setSingleChoiceItems(new String[]{ll[11], ll[0]}, -1,
					new RussianForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener9(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("de")) {
			builder.setSingleChoiceItems(new String[]{ll[3], ll[0]}, -1,
					new GermanForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener10(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("fr")) {
			builder.setSingleChoiceItems(new String[]{ll[1], ll[0]}, -1,
					new FrenchForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("it")) {
			builder.setSingleChoiceItems(new String[]{ll[2], ll[0]}, -1,
					new ItalianForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener2(this));
			builder.show();
		} else if (locale.getCountry().equals("CN")) {
			// The visited flag is written only when it is not already 1, so repeat visits skip the
			// write.
			if (AppSettings.getSimplifiedForumFlag(this) != 1) {
				AppSettings.markSimplifiedForumVisited(this);
			}
			builder.setSingleChoiceItems(new String[]{ll[9], ll[0]}, -1,
					new ChineseSimplifiedForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener3(this));
			builder.show();
		} else if (locale.getCountry().equals("TW")) {
			if (AppSettings.getTraditionalForumFlag(this) != 1) {
				AppSettings.markTraditionalForumVisited(this);
			}
			builder.setSingleChoiceItems(new String[]{ll[8], ll[0]}, -1,
					new ChineseTraditionalForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener4(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("es")) {
			builder.setSingleChoiceItems(new String[]{ll[4], ll[0]}, -1,
					new SpanishForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener5(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("ko")) {
			builder.setSingleChoiceItems(new String[]{ll[5], ll[0]}, -1,
					new KoreanForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener6(this));
			builder.show();
		} else if (locale.getLanguage().toLowerCase().equals("pt")) {
			builder.setSingleChoiceItems(new String[]{ll[14], ll[0]}, -1,
					new PortugueseForumListener(this));
			builder.setOnCancelListener(new ForumCancelListener7(this));
			builder.show();
		} else {
			// No dialog in this case: the page loads immediately.
			loadForumPage("http://forum-site.example");
		}

	}

	/**
	 * Shows the progress bar if present, turns on JavaScript and installs ForumWebViewClient with
	 * this activity before loadUrl, so the client already handles the first load.
	 */
	final void loadForumPage(String url) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ForumWebViewClient(this));

		webView.loadUrl(url);
	}

	/**
	 * Swallows IllegalArgumentException from dismiss, printing its stack trace, so a failed
	 * dismiss does not crash the activity.
	 */
	static void dismissDialog(DialogInterface dialog) {
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a mailto-style string into an ACTION_SEND intent. The address is the text between the
	 * first ':' and the first '?', and the URL-decoded text after the first '=' becomes the
	 * subject. For example, "mailto:someone?subject=Hi%20there" gives the address "someone" and
	 * the subject "Hi there". Null or empty input sends an empty address and subject.
	 */
	public final void sendEmail(String email) {
		String address = "";
		String body = "";
		if (email != null && !email.equals("")) {
			if (email.contains("?")) {
				address = email.substring(email.indexOf(":") + 1,
						email.indexOf("?"));
				body = URLDecoder.decode(email.substring(email.indexOf("=") + 1));
			} else {
				// With no ':' at all, indexOf returns -1, so the whole string becomes the address.
				address = email.substring(email.indexOf(":") + 1);
			}
		}
		Intent emailIntent;
		try {
			emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, body);
			// Gmail is targeted only when installed; if the launch still throws
			// ActivityNotFoundException, the catch block rebuilds the same intent without a
			// package so the system picks the app.
			if (PackageChecker.isPackageInstalled(this, "com.google.android.gm")) {
				emailIntent.setPackage("com.google.android.gm");
			}
			startActivity(emailIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, body);
			startActivity(emailIntent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both cases: it steps back in web history while possible, else it
		// runs skipNextLockCheck and then finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				skipNextLockCheck();
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
