/*
 * Binds the paged list of group products inside a fragment. Each GroupProductListModel row shows a
 * title, a people range, a validity time, a price with currency symbol, a virtual joined count, an
 * image and a badge driven by is_host. A PV line with a locally stored icon also appears when
 * goods_pv is above zero. The icon file is located once in the constructor from a local config
 * record and reused for every row. LoadMoreModule turns on the library's paging support.
 */
package com.ixtalin.mall.ui.adapter.shop.group;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.group.GroupProductListModel;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.OriginalSizeImageViewBitmap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 拼团列表的Adapter
 */

public class GroupProductListAdapter extends BaseQuickAdapter implements LoadMoreModule {
    /**
     * Read once at construction and shared by the money and PV labels of all rows.
     */
    private SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
    /**
     * Stays null when the config record or its local file name is missing, and then no PV icon is
     * loaded.
     */
    private File pvIconFile = null;
    private WeakReference<Fragment> fragmentRef;

    public GroupProductListAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<GroupProductListModel> list, Fragment fragmentRef) {
        super(layoutResId, list);
        DaoManagerUtils daoManagerUtils = DaoManagerUtils.getInstance();
        // A local database lookup that runs on the constructing thread each time the adapter is
        // created.
        DaoPicModel picModel = daoManagerUtils.loadDaoPicModelConfigDataByIdentification("configService", "pv_icon");
        if (null != picModel && !StringUtils.isEmpty(picModel.getLocalPicName())) {
            // Reads the fragment's context at construction, which getContext() gives only once the
            // fragment is attached. The file lives in the app's appConfig/Pictures directory.
            pvIconFile = new File(AppDirectoryManager.getInstance().getDirectory(fragmentRef.getContext(), "appConfig/Pictures"), picModel.getLocalPicName());
        }
        // Weak reference used by binding for the context and as the Glide lifecycle owner.
        this.fragmentRef = new WeakReference<>(fragmentRef);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, Object item) {
        bindItem(holder, (GroupProductListModel) item);
    }

    /**
     * Every text is rewritten on each bind. The people range is min, a dash, max, then the people
     * string, e.g. 2 and 5 give "2-5" followed by it.
     */
    protected void bindItem(@NotNull BaseViewHolder holder, GroupProductListModel bean) {
        //商品图片
        ImageView iv_item_group_product_image = holder.getView(R.id.iv_item_group_product_image);
        ImageView iv_item_group_product_seplling = holder.getView(R.id.iv_item_group_product_seplling);
        //pv
        ImageView iv_fragment_shop_detail_pb = holder.getView(R.id.iv_fragment_shop_detail_pb);

        //设置商品的名称
        holder.setText(R.id.tv_item_group_product_shop_name, StringUtils.toSafeString(bean.getTitle()));
        //设置人数
        holder.setText(R.id.tv_item_group_product_people_number, String.format("%s-%s%s", bean.getPeople_min(), bean.getPeople_max(), ResourceUtils.getString(fragmentRef.get().getContext(), R.string.people)));
        //设置有效期
        holder.setText(R.id.tv_item_group_product_time, StringUtils.toSafeString(bean.getEffective_time()));
        // Currency symbol from the config read when the adapter was built.
        holder.setText(R.id.tv_item_group_product_icon_money, sysPubText.getText_money_icon());
        //价格
        holder.setText(R.id.tv_item_group_product_price, StringUtils.toSafeString(bean.getPrice()));

        //设置PB
        if (!StringUtils.isEmpty(bean.getGoods_pv()) && Double.parseDouble(bean.getGoods_pv()) > 0) {
            // Reached only for a non-empty goods_pv that parses above zero, so "0" or "0.00" hide
            // the PV layout. The empty check runs first, so parseDouble never sees an empty
            // string, but a non-numeric value makes it throw NumberFormatException.
            holder.setVisible(R.id.ll_fragment_shop_detail_pb_layout, true);
            // The PV prefix from config is placed directly before the value, e.g. prefix "PV" and
            // "12" give "PV12".
            holder.setText(R.id.tv_item_group_product_pb, String.format("%s%s", sysPubText.getText_pv(), bean.getGoods_pv()));
            //设置pb小图标
            if (pvIconFile != null && pvIconFile.exists()) {
                // Skipping memory and disk caches makes Glide read the local file fresh each time.
                // If the file is missing, the icon view is left as it was.
                Glide.with(fragmentRef.get()).asBitmap().load(pvIconFile).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into((new OriginalSizeImageViewBitmap(iv_fragment_shop_detail_pb)));
            }
        } else {
            // Hiding the whole PV layout also covers the icon, whatever a recycled holder showed
            // before.
            holder.setVisible(R.id.ll_fragment_shop_detail_pb_layout, false);
        }
        //虚拟的已拼团数量
        holder.setText(R.id.bt_item_group_product_have_seplling, StringUtils.toSafeString(bean.getVirtual_num()));
        //商品图片
        GlideImageLoader.getInstance().loadBitmap(fragmentRef.get(), iv_item_group_product_image, StringUtils.toApiUrl(bean.getImage()), true, true, true, true, 5);
        // Only is_host equal to 1 shows the image, and every other value hides it without keeping
        // its space.
        if (bean.getIs_host() == 1) {
            iv_item_group_product_seplling.setVisibility(View.VISIBLE);
        } else {
            iv_item_group_product_seplling.setVisibility(View.GONE);
        }
    }
}
