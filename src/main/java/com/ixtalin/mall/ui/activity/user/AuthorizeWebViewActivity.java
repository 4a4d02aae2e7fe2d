/*
 * Hosts a web page for linking an account and receives an access token from it. onCreate requires
 * a non-empty URL extra before calling init(). initData creates the web view in code, exposes a
 * bridge object to page script under the name "Android", loads the URL through
 * StringUtils.toApiUrl and adds the view to the bound layout. A non-empty token from the page
 * starts a loading indicator and the presenter's exchangeToken on the main thread, and onDestroy
 * tears the web view down.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.callback.MarkerInterface;
import com.ixtalin.mall.presenter.user.AuthorizeWebViewPresenter;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

/**
 * 文件描述： 链接账户授权的活动
 */
public class AuthorizeWebViewActivity extends BaseActivity {
    public static final String REQUEST_URL_EXTRA = "requestUrl";
    /**
     * Page script calls the bridge through this name, as window.Android.JsToJavaInterface(token).
     */
    private static final String JS_INTERFACE_NAME = "Android";
    @BindView(R.id.ll_authorize_web_view)
    LinearLayout linearLayout;
    private CommonWebView webView;
    private AuthorizeWebViewPresenter presenter;
    /**
     * Replaced in onCreate by the intent extra.
     */
    private String requestUrl = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestUrl = getIntent().getStringExtra(REQUEST_URL_EXTRA);
        // A missing or empty URL stops the activity with an exception instead of loading nothing.
        if (StringUtils.isEmpty(requestUrl)) {
            throw new IllegalStateException("requestUrl 不可以为空");
        }
        init();
    }

    protected AuthorizeWebViewPresenter newPresenter() {
        presenter = new AuthorizeWebViewPresenter();
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorize_web_view;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
    }

    @Override
    public void initData() {
        // The created web view fills the bound container in both directions.
        LinearLayout.LayoutParams height = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new CommonWebView(this);
        webView.addJavascriptInterface(new MarkerInterface() {
            // Called from page script, on the web view's bridge thread, so the work goes to the
            // main thread. Without @JavascriptInterface the method is not visible to it. Empty
            // tokens are ignored.
            @JavascriptInterface
            public void JsToJavaInterface(String accessToken) {
                if (!StringUtils.isEmpty(accessToken)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                            presenter.exchangeToken(accessToken);
                        }
                    });
                }
            }
        }, JS_INTERFACE_NAME);
        // The extra goes through StringUtils.toApiUrl before loading, and the view is added to the
        // layout only after this.
        webView.loadUrl(StringUtils.toApiUrl(requestUrl));
        webView.setLayoutParams(height);
        linearLayout.addView(webView);
    }

    @Override
    protected void onDestroy() {
        // webView is still null if the activity is destroyed before initData runs.
        if (webView != null) {
            webView.destoryView();
        }
        super.onDestroy();
    }
}
