/*
 * WebView with preset settings. init turns on JavaScript and DOM storage, sets no-cache loading
 * and file access, tags the user agent and uses a wide viewport, then installs a nested page
 * client and chrome client. The chrome client drives a thin progress bar child. For file inputs,
 * it also saves the page's upload callback on the view and opens the image gallery from the
 * hosting Activity. The Activity must later hand the picked result back through
 * getmFilePathCallback5. Scroll changes go to an optional listener together with a near-bottom
 * flag. destoryView detaches and destroys the view.
 */
package com.ixtalin.widgetlibrary.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class CommonWebView extends WebView {
    /**
     * Request code the chrome client passes to startActivityForResult when it opens the gallery
     * picker.
     */
    public static int         FILE_PIC_CHOOSER_RESULTCODE   = 10;
    private       WebViewProgressBar progressBar;
    //文件上传回调 5.0以上
    private ValueCallback<Uri[]>   mFilePathCallback5;
    /**
     * Holds the caller's original context, not the one passed to the superclass. The file chooser
     * casts it to Activity, so uploads need the view to be built with an Activity context.
     */
    private WeakReference<Context> contextWeakReference;

    private OnCommonWebViewScrollInterfaceListener  onCommonWebViewScrollInterfaceListener;

    public interface OnCommonWebViewScrollInterfaceListener{
        void onCommonWebViewScrollChanged(int l, int t, int oldl, int oldt, boolean isBottom);
    }

    public void setOnCommonWebViewScrollInterfaceListener(OnCommonWebViewScrollInterfaceListener onCommonWebViewScrollInterfaceListener) {
        this.onCommonWebViewScrollInterfaceListener = onCommonWebViewScrollInterfaceListener;
    }

    /**
     * The result goes only to the WebView superclass. init still gets the caller's context, so the
     * progress bar and the chooser's Activity lookup use that one.
     */
    public static Context getFixedContext(Context context) {
        // on API 21 and 22 use a context created from a fresh Configuration
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    public CommonWebView(Context context) {
        super(getFixedContext(context));
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this once, after the superclass is built. The progress bar starts
     * hidden, and only the chrome client makes it visible.
     */
    private void init(Context context) {
        contextWeakReference = new WeakReference<>(context);
        //进度条
        progressBar = new WebViewProgressBar(contextWeakReference.get());
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(GONE);
        addView(progressBar);
        WebSettings mWebSettings = getSettings();
        //关键：增加对JavaScript的支持
        mWebSettings.setJavaScriptEnabled(true);
        //启用localStorage 和essionStorage
        mWebSettings.setDomStorageEnabled(true);
        //设置缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        //开启File域
        mWebSettings.setAllowFileAccess(true);
        // Keeps the platform's default user agent and appends the app marker after a semicolon.
        mWebSettings.setUserAgentString(getSettings().getUserAgentString() + ";microshop_android_app");
        //正确设置scale的模式
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        //将图片调整到适合WebView的大小
        mWebSettings.setUseWideViewPort(true);
        //自适应屏幕
        mWebSettings.setLoadWithOverviewMode(true);
        //支持js打开新窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //新窗口请求在当前WebView中打开
        mWebSettings.setSupportMultipleWindows(false);
        //设置默认缩放大小为远景
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //渲染优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
        mWebSettings.setBlockNetworkImage(false);
        //开启应用缓存
        mWebSettings.setAppCacheEnabled(true);
        //5.0版本以上 https内链接使用http的图片加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both clients hold this view only through weak references and check for null before each
        // use.
        setWebViewClient(new CommonTecentWebViewClient(this));
        setWebChromeClient(new CommonTecentWebChromeClient(this));
    }

    public static class CommonTecentWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //页面加载完成后加载网络图片
            view.getSettings().setBlockNetworkImage(false);
        }


        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // After a zoom change, focus is requested again, and only while the view is still
            // reachable.
            if (webViewWeakReference != null && webViewWeakReference.get() != null) {
                webViewWeakReference.get().requestFocus();
                webViewWeakReference.get().requestFocusFromTouch();
            }
        }

        WeakReference<CommonWebView> webViewWeakReference;

        public CommonTecentWebViewClient(CommonWebView webView) {
            this.webViewWeakReference = new WeakReference<>(webView);
        }

    }

    public static class CommonTecentWebChromeClient extends WebChromeClient {
        WeakReference<CommonWebView> commonWebViewWeakReference;

        public CommonTecentWebChromeClient(CommonWebView webView) {
            this.commonWebViewWeakReference = new WeakReference<>(webView);
        }

        /**
         * Shows the bar while loading and hides it at 100. Reports below 10 are raised to 10, so a
         * load that has just started still draws a visible sliver. Example: a report of 3 draws 10
         * percent of the width. A report of 100 sets 100, hides the bar and then sets 100 again.
         * The raised value, not the raw one, is what reaches the superclass.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null != commonWebViewWeakReference && commonWebViewWeakReference.get() != null) {
                if (newProgress == 100) {
                    commonWebViewWeakReference.get().progressBar.setProgress(100);
                    commonWebViewWeakReference.get().progressBar.setVisibility(GONE);
                } else {
                    if (commonWebViewWeakReference.get().progressBar.getVisibility() == GONE)
                        commonWebViewWeakReference.get().progressBar.setVisibility(VISIBLE);
                }
                if (newProgress < 10) {
                    newProgress = 10;
                }
                commonWebViewWeakReference.get().progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }


        //Android 5.0选择文件的回调
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback saved here stays on the view until the Activity result is delivered
            // through getmFilePathCallback5. The method returns true whether or not a picker was
            // opened.
            if (null != commonWebViewWeakReference && commonWebViewWeakReference.get() != null) {
                commonWebViewWeakReference.get().mFilePathCallback5 = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//相册选图
                // A context that is not an Activity fails this cast with a ClassCastException.
                Activity activity = (Activity) commonWebViewWeakReference.get().contextWeakReference.get();
                activity.startActivityForResult(intent, FILE_PIC_CHOOSER_RESULTCODE);
            }
            return true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)   {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onCommonWebViewScrollInterfaceListener!=null){
            // Bottom test: rendered height (content height times scale) minus the bottom edge of
            // the visible area, compared against 100 pixels. Example: content 2000 at scale 1.5
            // gives 3000. With a height of 1000 and scrollY of 1950 the gap is 50, so isBottom is
            // true.
            if ((getContentHeight() * getScale() - (getHeight() + getScrollY())) < 100) {
                onCommonWebViewScrollInterfaceListener.onCommonWebViewScrollChanged(l, t, oldl, oldt, true);
            } else {
                onCommonWebViewScrollInterfaceListener.onCommonWebViewScrollChanged(l, t, oldl, oldt, false);

            }
        }
    }

    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl, String data, @Nullable String mimeType, @Nullable String encoding, @Nullable String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Acts only when the view has a parent. It removes the view from that parent, blanks the page,
     * stops loading, drops queued handler work and child views, and then destroys the WebView. A
     * view with no parent is left fully working.
     */
    public void destoryView() {
        if (getParent() != null) {
            if (getParent() instanceof LinearLayout) {
                ((LinearLayout) getParent()).removeView(this);
            } else if (getParent() instanceof FrameLayout) {
                ((FrameLayout) getParent()).removeView(this);
            } else {
                ((ViewGroup) getParent()).removeView(this);
            }
            // The blank page replaces the loaded content before loading is stopped and the view is
            // destroyed.
            loadUrl("about:blank");
            stopLoading();
            if (getHandler() != null) {
                // A null token removes every pending callback and message on this view's handler.
                getHandler().removeCallbacksAndMessages(null);
            }
            removeAllViews();
            destroy();
        }
    }

    /**
     * Returns the upload callback saved by the latest file chooser request, or null if there has
     * been none. The picked URIs are handed back to the page through this callback.
     */
    public ValueCallback<Uri[]> getmFilePathCallback5() {
        return mFilePathCallback5;
    }

    public WebView getmWebView() {
        return this;
    }

}
