/*
 * Shows one news article. It loads the article by an id passed in the intent, renders its HTML in
 * a web view and can show a linked product card. onCreate requires a positive article id and then
 * runs init; initData shows loading and asks the presenter for the detail. showDetail stores the
 * result in newsDetail, fills the views and hides loading. Both click handling and sharing read
 * from newsDetail. The share popup is created on first use and dismissed in onDestroy together
 * with the web view.
 */
package com.ixtalin.mall.ui.activity.businesschool.news;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.businesschool.news.NewsDetailModel;
import com.ixtalin.mall.news.presenter.NewsDetailPresenter;
import com.ixtalin.mall.ui.activity.shop.ShopDetailActivity;
import com.ixtalin.mall.ui.widget.popup.BottomSharePopuWindow;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.utilslibrary.share.ImageSaver;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

/**
 * <pre>
 *     desc   : 新闻详情
 * </pre>
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener, BottomSharePopuWindow.OnShareBottomItemListener {
    /**
     * Intent extra key that carries the article id; callers must put a positive int under it.
     */
    public static final String ARTICLE_ID_KEY = "articleId";
    @BindView(R.id.common_webview_news_detail)
    CommonWebView commonWebView; //web内容
    @BindView(R.id.csl_news_detail_shop)
    ConstraintLayout constraintLayoutShopDetail;//商品
    @BindView(R.id.iv_news_detail_shop_image)
    ImageView shopImage;
    @BindView(R.id.tv_news_detail_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_news_detail_money_icon)
    TextView tvMoneyIcon;
    @BindView(R.id.tv_news_detail_money_price)
    TextView tvmoneyPrice;
    @BindView(R.id.tv_news_detail_mark_price)
    TextView tvMarkPrice;
    @BindView(R.id.bt_news_detail_check_shop)
    Button btCheckShop;
    private NewsDetailPresenter presenter;
    /**
     * Stays null until showDetail runs. onClick checks it so a tap before loading closes the
     * screen instead of reading missing data.
     */
    private NewsDetailModel newsDetail;
    /**
     * Created lazily on the first share tap and reused afterwards.
     */
    private BottomSharePopuWindow sharePopup;


    private int articleId;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0 and is rejected by the check below, just like a negative id.
        articleId = getIntent().getIntExtra(ARTICLE_ID_KEY, 0);
        if (articleId <= 0) {
            throw new IllegalStateException("articleId 不可以为空");
        }
        init();
    }

    protected NewsDetailPresenter newPresenter() {
        presenter = new NewsDetailPresenter();
        return presenter;
    }


    @Override
    protected void initView() {
        showFloatButtons(this, "NewsDetailActivity");
    }


    @Override
    public void initData() {
        // Paired with hideLoading at the end of showDetail.
        showLoading();
        presenter.loadDetail(articleId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }


    public void showDetail(NewsDetailModel data) {
        newsDetail = data;
        // With empty content the web view is left blank rather than loading an empty page.
        if (!StringUtils.isEmpty(data.getContent())) {
            String html = DeviceUtils.getInstance().wrapHtml(data.getContent());
            // The fixed base URL is the origin that relative links and resources in the article
            // HTML resolve against.
            commonWebView.loadDataWithBaseURL("https://shop.example/", html, "text/html", "utf-8", null);
        }
        setTitleHeader(StringUtils.toSafeString(data.getTitle()));
        // Without store info the whole product card is hidden and none of its fields are filled.
        if (data.getStore_info() == null) {
            constraintLayoutShopDetail.setVisibility(View.GONE);
        } else {
            GlideImageLoader.getInstance().loadRounded(Glide.with(this), shopImage, StringUtils.toApiUrl(data.getStore_info().getImage()), 5);
            tvShopName.setText(StringUtils.toSafeString(data.getStore_info().getStore_name()));
            tvMoneyIcon.setText(SysConfigPreference.getInstance().getSysPubText().getText_money_icon());
            tvmoneyPrice.setText(StringUtils.toSafeString(data.getStore_info().getPrice()));
            tvMarkPrice.setText(StringUtils.toSafeString(data.getStore_info().getOt_price()));
            // OR-ing in the strike-through flag keeps the paint's existing flags and crosses out
            // the original price.
            tvMarkPrice.getPaint().setFlags(tvMarkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // SPANNABLE buffer keeps the gradient span that createStyledText returns.
            btCheckShop.setText(DeviceUtils.getInstance().createStyledText(ResourceUtils.getString(this, R.string.activity_bargaining_view_product_v), ResourceUtils.getColor(this, R.color.yellow_f9b513), ResourceUtils.getColor(this, R.color.yellow_fff71e), true), TextView.BufferType.SPANNABLE);
        }
        hideLoading();
    }
    
    @OnClick({R.id.bt_news_detail_share_with_frends, R.id.bt_news_detail_check_shop, R.id.csl_news_detail_shop})
    @Override
    public void onClick(View view) {
        // Checked first, so a dropped rapid tap never reaches the finish branch below.
        if (ClickUtils.isFastClick(this)) { //防止重复点击
            return;
        }

        if (newsDetail == null) {
            finish();
            return;
        }

        switch (view.getId()) {
            case R.id.bt_news_detail_share_with_frends: // 分享给好友
                if (sharePopup == null) {
                    sharePopup = new BottomSharePopuWindow(this);
                    sharePopup.setOnShareBottomItemClickListener(this);
                }
                sharePopup.showPowuWindow();
                break;
            case R.id.csl_news_detail_shop:
            case R.id.bt_news_detail_check_shop:
                Intent it = new Intent(this, ShopDetailActivity.class);
                // The product type is passed as the string "0", next to the store item's id.
                it.putExtra("shopType", "0");
                it.putExtra("shopId", newsDetail.getStore_info().getId());
                startActivity(it);
                break;
        }
    }
    @Override
    public void onItemClick(int position) {
        // 具体分享到指定平台
        String shareImage = (newsDetail.getImage_input() == null || newsDetail.getImage_input().isEmpty()) ? "" : StringUtils.toSafeString(newsDetail.getImage_input().get(0));
        if (position == 0) {
            ImageSaver.getInstance().shareLinkToWechat(this, newsDetail.getShare_title(), newsDetail.getShare_synopsis(), newsDetail.getShare_url(), shareImage, null);
        } else if (position == 1) {
            ImageSaver.getInstance().shareLinkToMoments(this, newsDetail.getShare_title(), newsDetail.getShare_synopsis(), newsDetail.getShare_url(), shareImage, null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open share popup so its window does not outlive the activity.
        if (sharePopup != null && sharePopup.getPopupWindow() != null) sharePopup.getPopupWindow().dismiss();
        if (commonWebView != null) commonWebView.destoryView();
    }
}
