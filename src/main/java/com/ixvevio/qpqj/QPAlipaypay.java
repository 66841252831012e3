/*
 * Opens a payment page passed in the url extra inside a WebView, and lets the payment SDK's
 * PayTask take over any link it recognizes as an H5 payment. When the SDK reports a return URL,
 * the WebView loads it and the header shows completion. The Done button then returns RESULT_OK to
 * the caller; cancel, exit and back with no history close without setting a result. On the Google
 * channel the activity closes at once with a toast.
 */
package com.ixvevio.qpqj;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.ixvevio.qpqj.tools.LanBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class QPAlipaypay extends LanBaseActivity {

	RelativeLayout rlay_qpalipaypay_sty;
	TextView txt_qpalipaypay_hint;

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Checked before setContentView, so on this channel no layout or WebView is created.
		if(((pubapplication) getApplication()).isGoogleChannel()){//distinguish different channels
			Toast.makeText(this, R.string.google_purchase_unavailable, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setContentView(R.layout.qpalipaypay);
		String tmp_url = "";
		Bundle bundle;
		// A missing extras bundle or url extra closes the activity before any view is wired.
		try {
			bundle = getIntent().getExtras();
		} catch (Exception e) {
			finish();
			return;
		}
		if (bundle == null) {
			finish();
			return;
		}
		try {
			tmp_url = bundle.getString("url");
		} catch (Exception e) {
			finish();
			return;
		}

		if (TextUtils.isEmpty(tmp_url)) {
			((pubapplication) getApplication()).showpubToast("页面有误，无法打开！");
			finish();
		}

		rlay_qpalipaypay_sty = (RelativeLayout) findViewById(R.id.rlay_qpalipaypay_sty);
		txt_qpalipaypay_hint = (TextView) findViewById(R.id.txt_qpalipaypay_hint);


		FrameLayout flay_qpalipaypay_exit = (FrameLayout) findViewById(R.id.flay_qpalipaypay_exit);
		flay_qpalipaypay_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button btn_qpalipaypayn_wc = (Button) findViewById(R.id.btn_qpalipaypayn_wc);
		btn_qpalipaypayn_wc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only this button sets RESULT_OK; every other exit leaves the default
				// RESULT_CANCELED.
				setResult(Activity.RESULT_OK);
				finish();
			}
		});

		Button btn_qpalipaypay_qx = (Button) findViewById(R.id.btn_qpalipaypay_qx);
		btn_qpalipaypay_qx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.web_qpalipaypay);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.setVerticalScrollbarOverlay(true);

		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.loadUrl(tmp_url);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, String url) {
			// Links with non-http schemes are swallowed: true is returned and nothing loads. Since
			// https starts with http, the second test never changes the outcome.
			if (!(url.startsWith("http") || url.startsWith("https"))) {
				return true;
			}

			// payInterceptorWithUrl checks the URL for a payment request; when it takes the URL,
			// the SDK runs the payment and later calls onPayResult.
			PayTask task = new PayTask(QPAlipaypay.this);
			boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
				@Override
				public void onPayResult(final H5PayResultModel result) {
					final String url = result.getReturnUrl();
					if (!TextUtils.isEmpty(url)) {
						// The callback may arrive off the main thread, so the view changes are
						// posted to the UI thread; an empty return URL leaves the page as it is.
						QPAlipaypay.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								view.loadUrl(url);
								rlay_qpalipaypay_sty.setVisibility(View.INVISIBLE);
								txt_qpalipaypay_hint.setText("支付完成");
							}
						});
					}
				}
			});
			/**
			 * 判断是否成功拦截
			 * 若成功拦截，则无需继续加载该URL；否则继续加载
			 */
			if (!isIntercepted) {
				view.loadUrl(url);
			}

			return true;
		}
	}
	
	@Override  
    public void onBackPressed() {
		// Back steps through page history before closing.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		}else{
			finish();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Child views are removed before destroy. Any Throwable from destroy is ignored, and the
		// field is cleared so later code sees null.
		if (mWebView != null) {
			mWebView.removeAllViews();
			try {
				mWebView.destroy();
			} catch (Throwable ex) {

			}
			mWebView = null;
		}
	}

}
