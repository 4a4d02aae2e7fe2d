/*
 * Binds one home menu cell: an icon loaded from the model's picture URL and its name as the title.
 * bindData stores the MultipleMenu as the item view's tag and attaches the click listener. onClick
 * reads the tag back and reports it to the GlidMenuItemListener.
 */
package com.ixtalin.mall.ui.adapter.viewholder.homeviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.home.multiple.MultipleMenu;
import com.ixtalin.mall.ui.fragment.main.HomeFragment;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.lang.ref.WeakReference;

/**
 * description: 首页header中的菜单项
 */
public class GlidMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * item图片引用
     */
    private ImageView iconImage;
    /**
     * item标题
     */
    private TextView titleText;
    /**
     * Hides the inherited ViewHolder.itemView; the constructor assigns it the same inflated view.
     */
    private View itemView;
    private WeakReference<HomeFragment> fragmentRef;

    /**
     * 设置监听器引用
     */
    private GlidMenuItemListener itemClickListener;

    public GlidMenuViewHolder(@NonNull View inflate, HomeFragment fragment) {
        super(inflate);
        this.itemView = inflate;
        // The weak reference is read in bindData to scope the image load to the fragment.
        fragmentRef = new WeakReference<>(fragment);
        initViews(inflate);
    }

    /**
     * 设置监听
     *
     * @param itemClickListener
     */
    public void setOnGlideMenuItemClickListener(GlidMenuItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 控件获取
     *
     * @param view
     */
    private void initViews(View view) {
        iconImage = view.findViewById(R.id.iv_item_home_gridlayout);
        titleText = view.findViewById(R.id.tv_item_home_gridlayout_title);
    }

    /**
     * 数据设置
     */
    public void bindData(MultipleMenu kObjectMenu) {
        // A null model leaves the icon, title, tag and click listener exactly as a previous bind
        // left them.
        if (kObjectMenu != null) {
            GlideImageLoader.getInstance().load(Glide.with(fragmentRef.get()), iconImage,
                    StringUtils.toApiUrl(kObjectMenu.getPic()));
            // toSafeString is used for the name before it is set on the title.
            titleText.setText(StringUtils.toSafeString(kObjectMenu.getName()));
            itemView.setOnClickListener(this);
            // The tag holds the bound menu so onClick can return it.
            itemView.setTag(kObjectMenu);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns without a callback when no model has been bound yet.
        if (itemView == null || itemView.getTag() == null) {
            return;
        }
        //当前点击事件
        MultipleMenu model = (MultipleMenu) itemView.getTag();
        // The callback runs only after the tag has been read, and only while a listener is
        // registered.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(model);
        }
    }

    /**
     * 点击事件监听
     */
    public interface GlidMenuItemListener {
        /**
         * Receives the menu model bound to the tapped cell.
         */
        void onItemClick(MultipleMenu kObjectMenu);
    }
}
