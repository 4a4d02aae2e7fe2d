/*
 * Generic web page screen, reached by the route /common/CommonWebX5Html, that loads a URL passed
 * in the intent and sets the header title from another extra. The URL goes through
 * StringUtils.toApiUrl and gets a uni_code query parameter from preferences when the user is
 * logged in. Page scripts can call jsToCallPhone on the object named Android to dial a number.
 * Gallery picks are handed back to the web view's file chooser callback, and Back steps through
 * the web history before closing the screen.
 */
package com.ixtalin.mall.ui.activity.common.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.callback.MarkerInterface;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsFactory;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.StatusBarUtils;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

@Route(path = "/common/CommonWebX5Html")
public class CommonWebActivity extends BaseActivity{
	@BindView(R.id.common_progress_webview)
	CommonWebView mWebView;
	public static final String TITLE_KEY = "title";
	public static final String REQUEST_URL_KEY = "requestUrl";
	/**
	 * Stays empty when the matching extra is missing or empty.
	 */
	String requestUrl = "";
	String title = "";
	private static final String JS_INTERFACE_NAME = "Android";

	@Override
	protected BasePresenter createPresenter() {
		return getPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// 不添加悲伤色调
		isOpenSadTheme = false;
		super.onCreate(savedInstanceState);
		if (!StringUtils.isEmpty(getIntent().getStringExtra(TITLE_KEY))) {
			title = getIntent().getStringExtra(TITLE_KEY);
		}

		if (!StringUtils.isEmpty(getIntent().getStringExtra(REQUEST_URL_KEY))) {
			requestUrl = getIntent().getStringExtra(REQUEST_URL_KEY);
		}

		StatusBarUtils.setStatusBar(this);
		init();
	}

	protected BaseMallPresenter getPresenter() {
		// This screen uses no presenter.
		return null;
	}

	@Override
	protected void initView() {
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void initData() {
		setTitleHeader(title);
		// If the converted URL is empty, nothing is loaded and no script interface is added.
		requestUrl = StringUtils.toApiUrl(requestUrl);
		if (!StringUtils.isEmpty(requestUrl)) {

			String url = "";
			if (UserPreference.getInstance().isLogin()) {
				// Read from preferences with an empty default, so a logged-in user with no stored
				// value gets uni_code= with nothing after it.
				String uniCode = "uni_code=" + PrefsFactory.getInstance(AppContext.getContext()).get("uniCode", "");
				url += uniCode;
			}
			// 根据url是否已带参数选择拼接符
			String symbol = "";
			if (requestUrl.indexOf("?") == -1) {
				symbol = "?";
			} else {
				symbol = "&";
			}
			mWebView.loadUrl(requestUrl + symbol + url);
			// Exposes jsToCallPhone to page scripts under the name Android, and only methods
			// marked @JavascriptInterface can be reached.
			mWebView.addJavascriptInterface(new MarkerInterface() {

				/**
				 * 点击打电话
				 *
				 * @param phone
				 */
				@JavascriptInterface
				public void jsToCallPhone(String phone) {
					// Empty or null numbers are ignored.
					if (!StringUtils.isEmpty(phone)) {
						AppLaunchHelper.getInstance().callPhone(CommonWebActivity.this, phone);
					}

				}
			}, JS_INTERFACE_NAME);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_common_web;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CommonWebView.FILE_PIC_CHOOSER_RESULTCODE) {	// 返回android平台图册的照片
			// Hands the picked image back to the web view's file input; null reports that nothing
			// was chosen.
			ValueCallback<Uri[]> mUploadCallbackAboveL = mWebView.getmFilePathCallback5();
			if (data == null || data.getData() == null) {
				mUploadCallbackAboveL.onReceiveValue(null);
			} else {
				mUploadCallbackAboveL.onReceiveValue(new Uri[]{data.getData()});
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through the web history, and only on the first page does it finish
			// the activity, after which the key still goes to super.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
