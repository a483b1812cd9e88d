/*
 * Opens a promotions page in a WebView built in code, taking its address from a JSON config read
 * through AppSettings. onCreate sets the gift badge state to 1, adds the WebView to its container,
 * shows the progress bar and calls loadPage. The back key walks web history before finishing.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.XorStringUtil;

import org.json.JSONObject;

public class GiftActivity extends BaseActivity {
	
	private LinearLayout webLayout;// 显示优惠活动
	private WebView webView;
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_gift);
		if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
			EventTracker.logEvent(this,"新用户/第一次使用打开/礼物页");
		}
		// Written only when not already 1, so repeat opens skip the write.
		if (AppSettings.getGiftBadgeState(this) != 1) {
			AppSettings.setGiftBadgeState(this, 1);
		}
		
		webLayout = (LinearLayout) findViewById(R.id.webview);
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		webLayout.addView(webView);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		initPage();
		
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		
		// Any exception here, such as malformed JSON or a missing "url" key, falls back to the
		// address returned by XorStringUtil.xorDecode.
		try{
			String giftJson = AppSettings.getMoreAppConfig(this);
			JSONObject js = new JSONObject(giftJson);
			loadPage(js.getString("url"));
		}catch(Exception e) {
			loadPage(XorStringUtil.xorDecode(""));
		}
		
	}
	
	/**
	 * Enables JavaScript and installs GiftWebViewClient with this activity before loadUrl, so the
	 * client sees the first load.
	 */
	private void loadPage(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new GiftWebViewClient(this));

        webView.loadUrl(url);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history first and is consumed either way; only with no history
		// left does it run skipNextLockCheck and finish.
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
