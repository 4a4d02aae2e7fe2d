/*
 * Drives the carousel in the recommended section and follows the same steps as the home banner.
 * bindData stores the model, rebuilds imageUrls from its BastBannerModel entries, and creates the
 * adapter and indicator on the first bind only. Later binds notify the existing adapter. A click
 * maps its position back to the BastBannerModel at that index for the BastBannerItemListener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.BastBannerModel;
import com.ixtalin.mall.model.home.multiple.MultipleBastBannerModel;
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
 * description:首页中精品推荐中的轮播图
 */
public class BastBannerViewHolder extends RecyclerView.ViewHolder implements OnBannerListener {
    /**
     * 宿主的fragment
     */
    private WeakReference<HomeFragment> fragmentRef;
    /**
     * 数据源
     */
    private MultipleBastBannerModel bastBannerModel;
    /**
     * banner图数据集
     */
    private List<String> imageUrls;
    /**
     * banner控件
     */
    private Banner banner;
    /**
     * banner图点击监听器
     */
    private BastBannerItemListener itemClickListener;

    public BastBannerViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        fragmentRef = new WeakReference<>(fragment);
        initViews(inflate);
    }

    /**
     * 设置监听器
     *
     * @param itemClickListener
     */
    public void setOnBastBannerViewItemClickListener(BastBannerItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initViews(View inflate) {
        banner = inflate.findViewById(R.id.item_home_bast_recommend_convenitent_banner);
    }

    /**
     * 数据绑定
     *
     * @param bannerModel
     */
    public void bindData(MultipleBastBannerModel bannerModel) {
        // Stored so OnBannerClick can map a carousel position back to a model.
        this.bastBannerModel = bannerModel;

        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Cleared in place because the adapter created on the first bind was given this list
        // instance.
        imageUrls.clear();


        // Expects getBastBanner() to be non-null; an empty list leaves imageUrls empty. URLs keep
        // the list's order, so index i matches getBastBanner().get(i).
        for (int i = 0; i < bannerModel.getBastBanner().size(); i++) {
            imageUrls.add(StringUtils.toApiUrl(bannerModel.getBastBanner().get(i).getPic()));
        }

        // When the adapter is missing, this is the first bind for this Banner view, so it is
        // configured here with a 12dp indicator width, 4dp spacing and zero radius.
        if (banner.getAdapter() == null) { //初始化创建
            banner.setAdapter(new BannerImageAdapter(fragmentRef.get().getMainActivity(), imageUrls));
            banner.setIndicator(new RectangleIndicator(fragmentRef.get().getContext()));
            banner.setIndicatorNormalWidth(BannerUtils.dp2px(12));
            banner.setIndicatorSpace(BannerUtils.dp2px(4));
            banner.setIndicatorRadius(0);
            banner.setOnBannerListener(this);
        } else { //通知更新
            // Later binds only refresh the adapter from the refilled imageUrls.
            banner.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * banner图点击监听
     *
     * @param data
     * @param position
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        if (itemClickListener != null) {
            if (bastBannerModel != null && bastBannerModel.getBastBanner() != null && bastBannerModel.getBastBanner().size() > 0) {
                // The guard skips the callback when there is no data; otherwise position is used
                // directly as an index into getBastBanner().
                itemClickListener.onItemClick(bastBannerModel.getBastBanner().get(position));
            }
        }
    }

    /**
     * 回调接口
     */
    public interface BastBannerItemListener {
        //各个item条目的点击事件
        void onItemClick(BastBannerModel kObject);
    }
}
