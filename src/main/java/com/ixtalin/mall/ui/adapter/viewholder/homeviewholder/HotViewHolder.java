/*
 * Renders a home-page row of hot products with a title, an info line and a variable number of
 * product cards. bindData fills the two texts, then clears and rebuilds the product container by
 * inflating one child view per product, each with an image, a name, a price and a rank badge. The
 * more layout and every product view carry their model as a view tag. The single onClick reads
 * that tag back and passes it to the listener along with TYPE_MORE or TYPE_PRODUCT, chosen by
 * which view was tapped.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.HotProductModel;
import com.ixtalin.mall.model.home.multiple.MultipleLikeInfoModel;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;

/**
 * function:  首页爆款ViewHolder
 */
public class HotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    //更多按钮
    public static final int TYPE_MORE    = 1;
    //商品
    public static final int TYPE_PRODUCT = TYPE_MORE + 1;

    private TextView               flagText; //标识
    private TextView               infoText; //信息
    private LinearLayout           moreLayout; //更多按钮
    private LinearLayout           orderLayout; //爆款商品
    /**
     * Optional; when it is null, onClick ignores every click.
     */
    private OnHotItemClickListener listener;
    /**
     * A weak reference does not keep the fragment from being collected. get() is called each time
     * the fragment is needed for inflating, resources or image loading, so bindData expects the
     * fragment to still be reachable.
     */
    private WeakReference<HomeFragment> fragmentRef;

    public void setOnHotItemClickListener(OnHotItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Views are looked up once here. Product views are created later, on every bindData call.
     */
    public HotViewHolder(@NonNull View itemView, HomeFragment fragment) {
        super(itemView);
        this.fragmentRef = new WeakReference<>(fragment);
        bindViews(itemView);
    }

    /**
     * function: initView
     */
    private void bindViews(View itemView) {
        flagText = (TextView) itemView.findViewById(R.id.tv_item_home_hot_flag);
        infoText = (TextView) itemView.findViewById(R.id.tv_item_home_hot_info);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_home_hot_more);
        orderLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_home_hot_order);
        // Only the more layout is wired here because product child views do not exist until
        // bindData creates them.
        moreLayout.setOnClickListener(this);
    }

    /**
     * function:  爆款信息数据绑定
     */
    public void bindData(MultipleLikeInfoModel model) {
        /*设置标题及活动信息*/
        flagText.setText(StringUtils.toSafeString(model.getHotName()));
        infoText.setText(StringUtils.toSafeString(model.getHotInfo()));
        /*设置tag*/
        moreLayout.setTag(model);
        /*移除旧的商品View*/
        if (orderLayout.getChildCount() > 0) {
            // Holders are recycled, so without this step each bind would append its products after
            // the ones from the previous model.
            orderLayout.removeAllViews();
        }
        /*遍历添加商品*/
        for (int i = 0; i < model.getHotProduct().size(); i++) {
            HotProductModel productModel = model.getHotProduct().get(i);
            // Inflating with attachToRoot false gives the child layout params from orderLayout
            // without attaching it. The child is added explicitly further down.
            View           view           = fragmentRef.get().getLayoutInflater().inflate(R.layout.view_home_hot_child, orderLayout, false);
            ImageView      productImage   = (ImageView) view.findViewById(R.id.view_home_hot_child_filltimageview);//商品图片

            ImageView _hot_icon_orderImage    = (ImageView) view.findViewById(R.id.iv_view_hot_child_order);//爆款标识
            TextView  productNameText   = (TextView) view.findViewById(R.id.tv_view_home_hot_child_name);//商品名称
            TextView  productPriceText  = (TextView) view.findViewById(R.id.tv_view_home_hot_child_price);//商品价格

            // The rank badge is chosen by position: index 0 gets the first icon, index 1 the
            // second, and every later index the third. A list of five products therefore shows
            // one, two, three, three, three.
            if (i == 0) {
                _hot_icon_orderImage.setImageDrawable(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.icon_hot_one));
            } else if (i == 1) {
                _hot_icon_orderImage.setImageDrawable(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.icon_hot_two));
            } else {
                _hot_icon_orderImage.setImageDrawable(ResourceUtils.getDrawable(fragmentRef.get().getContext(), R.drawable.icon_hot_three));
            }
            //商品图
            GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(),
                    productImage,
                    StringUtils.toApiUrl(productModel.getImage()),
                    true,
                    true,
                    false,
                    false,
                    2);
            productNameText.setText(StringUtils.toSafeString(productModel.getStore_name()));
            // When is_customize_price is 1, the custom price string is shown as it is. Any other
            // value prefixes the configured money icon to the numeric price, so an icon "$" and a
            // price 9.90 display "$9.90".
            if (productModel.getIs_customize_price() == 1) {
                productPriceText.setText(StringUtils.toSafeString(productModel.getCustomize_price()));
            } else {
                productPriceText.setText(String.format("%s%s", SysConfigPreference.getInstance().getSysPubText().getText_money_icon(), productModel.getPrice()));
            }
            orderLayout.addView(view);
            /*设置Tag*/
            view.setTag(productModel);
            // The tag set just above is what lets the shared onClick recover which product was
            // tapped.
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The more layout is recognised by its id. Any other view reaching this handler is a
            // product child whose tag is a HotProductModel.
            if (v.getId() == R.id.ll_item_home_hot_more) {
                //更多按钮
                MultipleLikeInfoModel tag = (MultipleLikeInfoModel) v.getTag();
                listener.onItemClick(tag, TYPE_MORE);
            } else {
                //商品
                HotProductModel tag = (HotProductModel) v.getTag();
                listener.onItemClick(tag, TYPE_PRODUCT);
            }

        }
    }

    /**
     * The model is a MultipleLikeInfoModel when type is TYPE_MORE and a HotProductModel when type
     * is TYPE_PRODUCT, so receivers must cast according to type.
     */
    public interface OnHotItemClickListener {
        void onItemClick(Object model, int type);
    }

}
