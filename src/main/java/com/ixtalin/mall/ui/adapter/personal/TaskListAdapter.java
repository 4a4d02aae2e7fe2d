/*
 * Binds member-level task rows. Each row shows the task name, a done or not-done label, the task
 * type title, a count such as "3/10" with the done count in yellow, and a progress bar that
 * animates from zero to the task's speed value. The bar's own view tag holds whatever animation
 * work is pending or running for it, so rebinding a recycled row stops the earlier work before
 * posting new work.
 */
package com.ixtalin.mall.ui.adapter.personal;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.MemberLevel;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.JinDuProgressBar;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>描述：会员等级任务列表适配器</p>
 */
public class TaskListAdapter extends BaseQuickAdapter {


    /**
     * Held weakly so the adapter does not keep the activity alive; every resource lookup below
     * passes on the result of get().
     */
    private WeakReference<Activity> activityRef;

    public TaskListAdapter(Activity activity, int layoutResId, @Nullable List<MemberLevel.TaskBean.TaskInfo> data) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        bindTaskItem(helper,(MemberLevel.TaskBean.TaskInfo) item);
    }

    /**
     * 绑定任务Item
     * @param helper
     * @param taskBean
     */
    protected void bindTaskItem(@NonNull BaseViewHolder helper,MemberLevel.TaskBean.TaskInfo taskBean){
        helper.setText(R.id.item_task_list_tv_task_name,taskBean.getName());
        // A finish value of 0 shows the not-done label; every other value shows the done label.
        if(taskBean.getFinish() == 0){
            helper.setText(R.id.item_task_list_complete, ResourceUtils.getString(activityRef.get(), R.string.activity_member_center_condition_no));
        }else{
            helper.setText(R.id.item_task_list_complete, ResourceUtils.getString(activityRef.get(), R.string.activity_member_center_condition_ed));
        }
        helper.setText(R.id.item_task_list_tv_content,taskBean.getTask_type_title());
        String str = String.format("%s/%s",taskBean.getNew_number(),taskBean.getNumber());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(activityRef.get(), R.color.yellow_FFAE06));
        SpannableString spannableString = new SpannableString(str);
        // Only the leading done count is coloured. With new_number 3 and number 10 the text is
        // "3/10" and the span covers index 0 to 1, just the "3".
        spannableString.setSpan(foregroundColorSpan, 0, String.valueOf(taskBean.getNew_number()).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.item_task_list_speed,spannableString);  // 设置进度
        JinDuProgressBar progressBar = helper.getView(R.id.item_task_list_jinduprogressbar);
        // Going through String.valueOf turns any numeric or text speed into a double; text that is
        // not a number throws NumberFormatException.
        final double speed = Double.parseDouble(String.valueOf(taskBean.getSpeed()));   // 进度
        // The tag, keyed by the bar's own id, holds either the posted Runnable or the
        // ValueAnimator it started. Cancelling whichever one is there stops a previous item's
        // animation from overwriting this recycled bar.
        Object previous = progressBar.getTag(R.id.item_task_list_jinduprogressbar);
        if (previous instanceof Runnable) {
            progressBar.removeCallbacks((Runnable) previous);
        } else if (previous instanceof ValueAnimator) {
            ((ValueAnimator) previous).cancel();
        }
        final Runnable startAnimation = new Runnable() {
            @Override
            public void run() {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0,1);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (float) animation.getAnimatedValue();
                        // Progress grows linearly from 0 to speed over 1000 ms against a maximum
                        // of 100. With speed 60, the bar shows 30 halfway through.
                        float progress = (float) speed * fraction;
                        progressBar.setCurrentProgress(progress,100);
                    }
                });
                progressBar.setTag(R.id.item_task_list_jinduprogressbar, valueAnimator);
                valueAnimator.start();
            }
        };
        // The Runnable is tagged before it is posted, so a rebind that comes before it runs
        // removes it from the queue.
        progressBar.setTag(R.id.item_task_list_jinduprogressbar, startAnimation);
        progressBar.post(startAnimation);

    }
}
