/*
 * Drives the home carousel. bindData stores a MultipleBannerBean, and renderBanner turns each
 * BannerBean into a full image URL in imageUrls. The first render creates the banner adapter with
 * that list and sets up the rectangle indicator and click listener. Later renders refill the same
 * list and only notify the existing adapter. A click reports the BannerBean at the clicked
 * position, so URL order and BannerBean order must match index for index.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.BannerBean;
import com.ixtalin.mall.model.home.multiple.MultipleBannerBean;
import com.ixtalin.mall.ui.adapter.BannerImageAdapter;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * description:首页轮播图
 */
public class BannerViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {
    /**
     * 数据源
     */
    private MultipleBannerBean bannerBean;
    /**
     * 宿主Fragment
     */
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * banner控件
     */
    private Banner banner;
    /**
     * 图片url集合
     */
    private List<String> imageUrls;

    /**
     * 监听器
     */
    private BannerItemListener itemClickListener;

    /**
     * 设置点击监听器
     */
    public void setOnBannerItemClickListener(BannerItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BannerViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        // Set before initViews; renderBanner later reads fragmentRef.get() for both the main
        // activity and the context.
        this.fragmentRef = new WeakReference<>(fragment);
        initViews(inflate);
    }

    /**
     * 数据设置入口
     *
     * @param bannerBean
     */
    public void bindData(MultipleBannerBean bannerBean) {
        this.bannerBean = bannerBean;
        renderBanner();
    }

    private void initViews(View inflate) {
        banner = inflate.findViewById(R.id.item_home_banner_convenientbanner);
    }

    /**
     * 数据处理
     */
    private void renderBanner() {
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Cleared in place rather than replaced, because this is the list instance passed to the
        // adapter on the first render.
        imageUrls.clear();

        if (bannerBean != null && bannerBean.getBanner() != null && bannerBean.getBanner().size() > 0) {
            //添加banner，拼接完整路径
            for (int i = 0; i < bannerBean.getBanner().size(); i++) {
                // One URL per banner, in the same order, so carousel position i corresponds to
                // getBanner().get(i) in OnBannerClick.
                imageUrls.add(StringUtils.toApiUrl(bannerBean.getBanner().get(i).getPic()));
            }
        }
        //banner还没有适配器时，创建适配器并设置相关属性
        if (banner.getAdapter() == null) {
            // The adapter, indicator and listener are set up only once per Banner view; the
            // adapter's presence marks that setup as done.
            banner.setAdapter(new BannerImageAdapter(fragmentRef.get().getMainActivity(), imageUrls));
            banner.setIndicator(new RectangleIndicator(fragmentRef.get().getContext()));
            // A 12dp normal width, 4dp spacing and zero radius give square-cornered bar
            // indicators.
            banner.setIndicatorNormalWidth(BannerUtils.dp2px(12));
            banner.setIndicatorSpace(BannerUtils.dp2px(4));
            banner.setIndicatorRadius(0);
            banner.setOnBannerListener(this);
        } else { //已经存在适配器，通知更新
            // Later binds reach this branch and only refresh the adapter from the refilled
            // imageUrls.
            banner.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 当前banner图点击事件
     *
     * @param data
     * @param position
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        if (itemClickListener != null) {
            if (bannerBean != null && bannerBean.getBanner().size() > 0) {
                // position indexes getBanner() directly, relying on imageUrls having been built
                // from that list in the same order.
                itemClickListener.onItemClick(bannerBean.getBanner().get(position));
            }
        }
    }

    /**
     * 监听器
     */
    public interface BannerItemListener {
        /**
         * 当前项目点击事件
         */
        void onItemClick(BannerBean bannerBean);
    }
}
