package com.ixtalin.mall.ui.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonDialog;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

import java.lang.ref.WeakReference;

public class PayH5WebViewActivity extends BaseActivity implements CommonTwoButtonDialog.OnCommonButtonClickListener {


    @BindView(R.id.ll_pay_h5_layout)
    LinearLayout linearLayout;


    /**
     * Holds the page address from the EXTRA_WEB_URL extra; onCreate overwrites this default before
     * init runs.
     */
    private String url = "";
    private CommonWebView webView;

    /**
     * Callers must put the page address under this key; a missing or empty value makes onCreate
     * throw.
     */
    public static final String EXTRA_WEB_URL ="webUrl";


    private static final String PLATFORM_NAME = "Android";

    /**
     * Built in initView; its attached object carries the intercepted alipays link from
     * onLoadResource to onCommonButtonStatus.
     */
    private CommonTwoButtonDialog confirmDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // The extra is read and checked before init() so the activity never goes on without a URL.
        url=getIntent().getStringExtra(EXTRA_WEB_URL);
        if (StringUtils.isEmpty(url)) {//url为空的话,activity无意义
            throw new IllegalStateException("url 不可以为空");
        }
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_h5_webview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        // The listener is this activity, so both buttons end up in onCommonButtonStatus.
        confirmDialog = new CommonTwoButtonDialog(this);
        confirmDialog.setTvTitleText(ResourceUtils.getString(this, R.string.notice));
        confirmDialog.setTvContentText(ResourceUtils.getString(this, R.string.is_go_alipay_pay));
        confirmDialog.setBtLeftText(ResourceUtils.getString(this, R.string.cancel));
        confirmDialog.setBtRightText(ResourceUtils.getString(this, R.string.confirm));
        confirmDialog.setOnCommonButtonClickListener(this);
        // The WebView is created here rather than inflated, then added with MATCH_PARENT on both
        // axes so it fills linearLayout.
        webView = new CommonWebView(this);
        //设置WebView的WebViewClient,通过该WebViewClient对象
        //处理WebView内的各种通知、请求事件
        webView.setWebViewClient(new PayH5WebViewClient(this, webView));
        //加载要显示的HTML页面
        webView.loadUrl(StringUtils.toApiUrl(url));
        linearLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {


    }


    @Override
    public void onCommonButtonStatus (int status, String id){
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (status == 1) {
            if (confirmDialog.getObject() != null) {
                // This local shadows the url field; it is the intercepted payment link, not the
                // page address.
                String url = (String) confirmDialog.getObject();
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            finish();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Static, with weak references, so the client does not keep the activity or view reachable
     * after the activity is gone.
     */
    public static class PayH5WebViewClient extends WebViewClient {

        WeakReference<CommonWebView> webViewRef;
        WeakReference<PayH5WebViewActivity> activityRef;

        public PayH5WebViewClient(PayH5WebViewActivity activity, CommonWebView webView) {
            webViewRef = new WeakReference<>(webView);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // This is a substring test, so any resource URL containing the path matches, for
            // example one ending in order/app/status?id=5. The broadcast is handled in
            // PayStateActivity.initData, which starts a poll only while that screen is still
            // waiting and not already polling.
            if (url.contains("order/app/status")) {
                Intent sendIntent = new Intent(PayStateActivity.ACTION_PAY_STATE);
                LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(sendIntent);
                if (activityRef != null && activityRef.get() != null) {
                    activityRef.get().finish();
                }

            } else if (url.contains("alipays://platformapi/startapp")) {//拦截支付宝支付链接,确认后唤起支付宝
                // The dialog is only shown when the package is installed; otherwise the user gets
                // a failure toast and the link is dropped.
                if (AppLaunchHelper.getInstance().isPackageInstalled((Context) activityRef.get(), "com.eg.android.AlipayGphone")) {//是否安装了支付宝
                    if (activityRef.get().confirmDialog != null) {
                        activityRef.get().confirmDialog.setObject(url);
                        activityRef.get().confirmDialog.show();
                    }
                } else {
                    ToastUtils.showFail(activityRef.get(), activityRef.get().getString(R.string.not_install_alipay));
                }
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //此处一定要加入下面这句代码,不然照片不加出来
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

            // After every zoom change the view asks for focus both the normal way and the
            // touch-mode way.
            if (webViewRef != null && webViewRef.get() != null) {
                webViewRef.get().requestFocus();
                webViewRef.get().requestFocusFromTouch();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down through destoryView (named as it stands), and the dialog is
        // dismissed so it does not outlive the activity window.
        if (webView != null) {
            webView.destoryView();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }
}
