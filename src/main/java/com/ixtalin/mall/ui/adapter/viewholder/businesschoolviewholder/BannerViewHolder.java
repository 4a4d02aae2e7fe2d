/*
 * Shows a list of BannerBean in a carousel with a "current/total" counter and reports a tap as the
 * bean at the tapped position. bindBanners keeps two parallel lists, beans and their resolved
 * image URLs, so that carousel position i matches beans index i. The first bind creates the
 * adapter over the imageUrls list and sets up the indicator, page listener and click listener.
 * Every later bind refills that same list and only notifies the adapter.
 */
package com.ixtalin.mall.ui.adapter.viewholder.businesschoolviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.fragment.main.BusinessSchoolFragment;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: Banner ViewHolder
 */
public class BannerViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {

    /**
     * 当前轮播的Item位置
     */
    private TextView numberText;
    /**
     * 轮播图片列表
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * 触发事件
     */
    private BannerItemClickListener itemClickListener;

    /**
     * BannerItemClickListener
     */
    public interface BannerItemClickListener {
        /**
         * Banner点击事件
         *
         * @param bannerBean bannerBean
         */
        void onItemClick(BannerBean bannerBean);
    }


    /**
     * Stores the callback that OnBannerClick uses; until this is set, taps are ignored.
     */
    public void setOnBannerItemClickListener(BannerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The fragment is held weakly so a recycled holder does not keep it reachable; bindBanners
     * reads it only on the first bind, to get the activity and context.
     */
    private WeakReference<BusinessSchoolFragment> fragmentRef;
    private Banner banner;

    /**
     * bindBanners needs the fragment reference and both views, so they are set here before any
     * bind.
     */
    public BannerViewHolder(@NonNull View itemView, BusinessSchoolFragment fragment) {
        super(itemView);
        this.fragmentRef = new WeakReference<>(fragment);
        initViews(itemView);
    }

    /**
     * Looks up the counter text and the carousel inside the inflated row.
     */
    private void initViews(View rootView) {
        numberText = (TextView) rootView.findViewById(R.id.tv_item_find_banner_num);
        banner = (Banner) rootView.findViewById(R.id.item_home_banner_convenientbanner);
    }

    /**
     * Banner数据
     */
    private List<BannerBean> beans = new ArrayList<>();

    /**
     * 绑定Banner数据
     *
     * @param bannerBeansParams
     */
    public void bindBanners(List<BannerBean> bannerBeansParams) {
        // Both lists are cleared together so their indexes stay aligned; null or empty input
        // leaves both empty.
        imageUrls.clear();
        beans.clear();
        if (bannerBeansParams != null && bannerBeansParams.size() > 0) {
            beans.addAll(bannerBeansParams);
            // URL i is built from bean i, which is how a carousel position maps back to beans in
            // OnBannerClick.
            for (int i = 0; i < bannerBeansParams.size(); i++) {
                imageUrls.add(StringUtils.toApiUrl(bannerBeansParams.get(i).getPic()));
            }
        }
        // The adapter is null only on the first bind for this holder, so the setup below runs
        // once.
        if (banner.getAdapter() == null) {
            // The adapter gets the imageUrls list instance itself, which is why later binds refill
            // that list instead of replacing it.
            banner.setAdapter(new BannerImageAdapter(fragmentRef.get().getCurrentActivity(), imageUrls));
            banner.setIndicator(new RectangleIndicator(fragmentRef.get().getContext()));
            // The indicator sizes are given in dp and converted to pixels: 12 dp item width, 5 dp
            // corner rounding, 4 dp spacing and square indicator corners.
            banner.setIndicatorNormalWidth(BannerUtils.dp2px(12));
            banner.setBannerRound2(BannerUtils.dp2px(5));
            banner.setIndicatorSpace(BannerUtils.dp2px(4));
            banner.setIndicatorRadius(0);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Position is zero-based, so with three images, position 0 shows "1/3" and
                    // position 2 shows "3/3".
                    numberText.setText(String.format("%s/%s", (position + 1), imageUrls.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            banner.setOnBannerListener(this);
        } else {
            // On a rebind only a data change is signalled, because the adapter and listeners from
            // the first bind stay in place.
            banner.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * Banner点击事件
     *
     * @param data
     * @param position
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        // The size check skips empty data; position is taken to be an index into beans, since
        // beans and imageUrls are filled in the same order.
        if (itemClickListener != null && beans != null && beans.size() > 0) {
            itemClickListener.onItemClick(beans.get(position));
        }
    }
}
