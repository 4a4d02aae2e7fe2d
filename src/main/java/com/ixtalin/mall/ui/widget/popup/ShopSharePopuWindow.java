/*
 * Builds a product share popup showing the product's first slider image, its name, a price with a
 * configured currency prefix, and a QR code of its share-buy URL. The constructor stores the
 * activity weakly and the product, then calls init, so both must be non-null at that point. Six
 * option rows report a share code, the poster layout and the product to an optional listener,
 * while the close button only dismisses. loadQrCode can replace the QR image from a file after
 * init. Taps that count as fast clicks are dropped entirely.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.StoreInfoBean;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.QrCodeGenerator;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

/**
 * @des 商品分享
 */
public class ShopSharePopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener {
    /**
     * 好友分享图片
     */
    public static int SHARE_WECHAT_PIC = 0;
    /**
     * 朋友圈分享图片
     */
    public static int SHARE_FRIEND_CIRCLE_PIC = 1;
    /**
     * 分享好友链接
     */
    public static int SHARE_WECHAT_LINK = 2;
    /**
     * 朋友圈链接
     */
    public static int SHARE_FRIEND_CIRCLE_LINK = 3;
    /**
     * 保存海报
     */
    public static int SAVE_PIC = 4;
    /**
     * 复制链接
     */
    public static int COPY_LINK = 5;
    /**
     * Kept as fields so loadQrCode can swap the QR image later, and so the poster layout can be
     * passed to the listener as the area to capture.
     */
    private ImageView qrCodeImage;
    private LinearLayout sharePicLayout;
    /**
     * Read once in the field initializer, before the constructor body runs init, which uses it for
     * the currency prefix.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();

    /**
     * 分享条目回调事件
     */
    public interface OnShareShopItemListener {
        /**
         * clickType is one of the constants above (0 to 5), and sharePic is the poster layout
         * holding image, text, price and QR code.
         */
        void onItemClick(int clickType, ViewGroup sharePic, StoreInfoBean shopInfo);
    }


    public void setOnShareShopPopuWindowListener(OnShareShopItemListener onShareItemListener) {
        this.shareListener = onShareItemListener;
    }

    private OnShareShopItemListener shareListener;
    private StoreInfoBean storeInfo;
    private WeakReference<Activity> activityRef;

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext())
                .get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    public ShopSharePopuWindow(Activity activity, StoreInfoBean data) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.storeInfo = data;
        init();
    }

    @Override
    public void init() {
        View popView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_share_shop, null, false);
        ImageView shopImage = popView.findViewById(R.id.iv_popuwindow_share_shop_shopimage);
        TextView contentText = popView.findViewById(R.id.iv_popuwindow_share_shop_contentdescription);
        TextView priceText = popView.findViewById(R.id.iv_popuwindow_share__shop_price);
        qrCodeImage = popView.findViewById(R.id.iv_popuwindow_share_shop_qrcode);
        sharePicLayout = popView.findViewById(R.id.ll_popuwindow_share_shop_sharepic);
        // Only the first slider image is loaded; a null or empty list leaves the image view as the
        // layout defines it.
        if (null != storeInfo.getSlider_image() && storeInfo.getSlider_image().size() > 0) {
            GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), shopImage, storeInfo.getSlider_image().get(0));
        }
        contentText.setText(StringUtils.toSafeString(storeInfo.getStore_name()));
        // The currency text goes through toSafeString and the price is formatted with %s as is;
        // for example, prefix "$" and price 12.5 give "$12.5".
        priceText.setText(String.format("%s%s", StringUtils.toSafeString(sysPubText.getText_money_icon()), storeInfo.getPrice()));
        // Without a share URL the QR view stays empty until loadQrCode supplies one.
        if (!StringUtils.isEmpty(storeInfo.getShareBuyUrl())) {
            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
            // 70dp is converted to pixels and used for both sides, so the QR bitmap is square.
            int qrSize = DensityUtils.getInstance().dp2px(70.0f);
            Bitmap qrBitmap = qrCodeGenerator.createQrCode(storeInfo.getShareBuyUrl(), qrSize, qrSize);
            qrCodeImage.setImageBitmap(qrBitmap);
        }
        // The variable names do not decide the reported code; onClick maps each view by its id.
        LinearLayout LinearLayout_weichat = popView.findViewById(R.id.ll_popuwin_shapre_friendcircle_lianjie);
        LinearLayout ll_weichat_friend = popView.findViewById(R.id.ll_popuwin_shapre_friendcircle_pic_share);
        LinearLayout ll_weichat_pic = popView.findViewById(R.id.ll_popuwin_shapre_weichat_pic_share);
        LinearLayout LinearLayout_weichat_friend = popView.findViewById(R.id.ll_popuwin_shapre_weichat_lianjie);
        LinearLayout download = popView.findViewById(R.id.ll_popuwin_shapre_downPic);
        LinearLayout copyHttpLink = popView.findViewById(R.id.ll_popuwin_shapre_copy_lianjie);
        FrameLayout fltCloseLayout = popView.findViewById(R.id.fl_popuwindow_shapre_product_close);
        fltCloseLayout.setOnClickListener(this);
        LinearLayout_weichat.setOnClickListener(this);
        ll_weichat_friend.setOnClickListener(this);
        ll_weichat_pic.setOnClickListener(this);
        LinearLayout_weichat_friend.setOnClickListener(this);
        download.setOnClickListener(this);
        copyHttpLink.setOnClickListener(this);
        initAbsPopuWindow(popView);
        // Adjust-resize is applied to the window the base class created from popView in
        // initAbsPopuWindow.
        getPopupWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void loadQrCode(String file) {
        // Does nothing before init has set qrCodeImage or when the path is empty; otherwise the
        // file is decoded and replaces the generated QR code.
        if (null != qrCodeImage) {
            if (StringUtils.isEmpty(file)) {
                return;
            }
            Bitmap qrBitmap = ImageCompressor.getInstance().getBitmap(file);
            qrCodeImage.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // A fast click returns before the switch, so the popup also stays open.
        if (ClickUtils.isFastClick(activityRef.get())) return;
        switch (v.getId()) {
            case R.id.ll_popuwin_shapre_weichat_pic_share:
            case R.id.ll_popuwin_shapre_friendcircle_lianjie:
            case R.id.ll_popuwin_shapre_friendcircle_pic_share:
            case R.id.ll_popuwin_shapre_weichat_lianjie:
            case R.id.ll_popuwin_shapre_downPic:
            case R.id.ll_popuwin_shapre_copy_lianjie:
                if (null != shareListener) {
                    // Chained comparisons turn the view id into a share constant; the final 0 is
                    // never reached, because only these six ids enter this case.
                    shareListener.onItemClick(v.getId() == R.id.ll_popuwin_shapre_friendcircle_lianjie ? SHARE_FRIEND_CIRCLE_LINK
                            : v.getId() == R.id.ll_popuwin_shapre_friendcircle_pic_share ? SHARE_FRIEND_CIRCLE_PIC
                            : v.getId() == R.id.ll_popuwin_shapre_weichat_pic_share ? SHARE_WECHAT_PIC
                            : v.getId() == R.id.ll_popuwin_shapre_weichat_lianjie ? SHARE_WECHAT_LINK
                            : v.getId() == R.id.ll_popuwin_shapre_downPic ? SAVE_PIC
                            : v.getId() == R.id.ll_popuwin_shapre_copy_lianjie ? COPY_LINK
                            : 0, sharePicLayout, storeInfo);
                }
                break;
            // Close sends nothing to the listener and falls through to the dismiss below.
            case R.id.fl_popuwindow_shapre_product_close:
                break;
        }
        // Every accepted tap closes the popup, whether or not a listener is set.
        getPopupWindow().dismiss();
    }

    @Override
    public void OnPopuWindowDissListener() {
    }
}
