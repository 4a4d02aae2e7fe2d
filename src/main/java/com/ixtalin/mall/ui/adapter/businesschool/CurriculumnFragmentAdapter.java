/*
 * Binds course entries into list rows for a BaseQuickAdapter that also offers load-more paging
 * through LoadMoreModule. convert hands each row to bindCourse. bindCourse loads the cover through
 * GlideImageLoader and toggles the top and lock markers from the model's flags. It then writes the
 * title, plus the study and share counts, each followed by a localized suffix read with the stored
 * activity.
 */
package com.ixtalin.mall.ui.adapter.businesschool;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.businesschool.CourseCatDetailModel;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CurriculumnFragmentAdapter extends BaseQuickAdapter<CourseCatDetailModel, BaseViewHolder> implements LoadMoreModule {


    /**
     * Used both as the image loader's context and to read the suffix strings for the counts.
     */
    private Activity activity;

    public CurriculumnFragmentAdapter(int layoutResId, @Nullable List<CourseCatDetailModel> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder helper, CourseCatDetailModel item) {
        bindCourse(helper, item);
    }


    /**
     * Rows are recycled, so each marker's visibility is set in both branches; otherwise a marker
     * shown for an earlier course would stay on.
     */
    protected void bindCourse(@NotNull BaseViewHolder helper, CourseCatDetailModel model) {
        ImageView imageView = helper.getView(R.id.iv_item_curriculumn_fratgment);
        GlideImageLoader.getInstance().loadBitmap(activity, imageView, StringUtils.toApiUrl(model.getImage_input()), true, true, true, true, 5);
        TextView lock = helper.getView(R.id.tv_item_find_selected_courses_child_lock);
        ImageView top = helper.getView(R.id.iv_item_curriculumn_fratgment_top);
        // Any positive is_top shows the top marker, while the lock shows only when is_lock is
        // exactly 1; e.g. is_top 2 shows the marker but is_lock 2 hides the lock.
        if (model.getIs_top() > 0) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
        if (model.getIs_lock() == 1) {
            lock.setVisibility(View.VISIBLE);
        } else {
            lock.setVisibility(View.GONE);
        }
        TextView title = helper.getView(R.id.tv_item_curriculumn_fratgment_title);
        TextView study_num = helper.getView(R.id.tv_item_curriculumn_fratgment_study);
        title.setText(StringUtils.toSafeString(model.getTitle()));
        // The count comes first with no separator, e.g. a study count of 120 gives "120" followed
        // directly by the suffix text.
        study_num.setText(String.format("%s%s",
                model.getStudy_num(), ResourceUtils.getString(activity, R.string.business_schoool_people_study)));
        TextView textView = helper.getView(R.id.tv_item_curriculumn_fratgment_share);
        textView.setText(String.format("%s%s",
                model.getShare_num(), ResourceUtils.getString(activity, R.string.business_schoool_people_share)));
    }
}
