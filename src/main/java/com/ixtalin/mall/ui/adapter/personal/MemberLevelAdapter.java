/*
 * Lists member levels, one row per item, with a name, discount text and optional background image.
 * When is_clear is true the row shows an unlock label from resources. Otherwise addTaskViews
 * rebuilds a container of task cells, each inflated from a child layout with a task name on top
 * and its number below. The MemberCenterActivity is held strongly and serves as context for
 * strings, Glide and the layout inflater.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.MemberLevel;
import com.ixtalin.mall.ui.activity.user.MemberCenterActivity;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemberLevelAdapter extends BaseQuickAdapter {
    /**
     * Strong reference: the adapter needs this activity for resources, Glide requests and
     * inflation for as long as it binds rows.
     */
    MemberCenterActivity activity;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
        MemberLevel.ListBean bean = (MemberLevel.ListBean) item;
        bindLevel(helper, bean);
    }


    public MemberLevelAdapter(MemberCenterActivity activity, int layoutResId, @Nullable List<MemberLevel.ListBean> data) {
        super(layoutResId, data);
        this.activity =activity;
    }


    protected void bindLevel(@NotNull BaseViewHolder helper, MemberLevel.ListBean item) {



        ImageView ivBeijingImage = helper.getView(R.id.item_level_grade_iv_beijing);
        TextView tvGrade = helper.getView(R.id.item_level_grade_tv_level);
        TextView tvZhekou= helper.getView(R.id.item_level_grade_tv_zhekou);
        TextView tvJiesuo = helper.getView(R.id.item_level_grade_tv_jiesuo);
        LinearLayout linCanshu = helper.getView(R.id.item_level_grade_ll);


        //填充数据
        tvGrade.setText(item.getName());
        // String.format with %s prints a null discount text as the literal "null".
        tvZhekou.setText(String.format("%s",   item.getDiscount_text()));

        //显示达标 与 参数
        if (item.isIs_clear()){
            tvJiesuo.setVisibility(View.VISIBLE);
            linCanshu.setVisibility(View.GONE);
            tvJiesuo.setText(ResourceUtils.getString(activity,R.string.activity_member_center_jiesuo));
        }else {
            tvJiesuo.setVisibility(View.GONE);
            linCanshu.setVisibility(View.VISIBLE);

            // The task list must not be null here, since addTaskViews calls size() on it straight
            // away.
            addTaskViews(item.getTask_list(),linCanshu);
        }

        //设置背景图片
        if (!StringUtils.isEmpty(item.getImage())) {
            // When the image is empty no load is started, so the view keeps whatever it last
            // showed.
            GlideImageLoader.getInstance().load(Glide.with(   activity), ivBeijingImage, item.getImage());
        }

    }

    //考核条件:
    public void addTaskViews(List<MemberLevel.ListBean.TaskList> taskList,LinearLayout linCantent){
        //判断参数个数
        if (taskList.size()>0){
            // Old cells are cleared first so a recycled row does not stack new cells onto old
            // ones. An empty list skips this, leaving the container's children as they were.
            linCantent.removeAllViews();
            for (int i=0;i<taskList.size();i++){
                // The return happens at index 4, so at most four cells are added (indices 0 to 3);
                // further tasks are ignored.
                if (i>3){
                    return;
                }

                MemberLevel.ListBean.TaskList taskBean = taskList.get(i);
                View view =  activity.getLayoutInflater().inflate(R.layout.item_child_member_center, linCantent, false);
                // Width 0, height MATCH_PARENT (-1) and weight 1 give each cell an equal share of
                // the row; three tasks take one third each.
                view.setLayoutParams(  new LinearLayout.LayoutParams(0, -1, 1));

                TextView tvType = view.findViewById(R.id.item_child_member_center_tv_top);
                TextView tvNumber = view.findViewById(R.id.item_child_member_center_tv_bottom);
                tvType.setText(taskBean.getReal_name());
                tvNumber.setText(String.format("%s",taskBean.getNumber()));

                linCantent.addView(view);
            }
        }
    }
}
