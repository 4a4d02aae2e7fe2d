/*
 * Connects the activity's bound view fields and its click handler to the inflated views. The
 * constructor looks up each id under the source view, casts it and assigns it to the target. It
 * hooks the three clickable views to target.onClick through a DebouncingOnClickListener. Those
 * three views are kept so that unbind can detach their listeners after it clears every assigned
 * field. The one-argument constructor binds against the activity window's decor view.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

public class CourseArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private CourseArticleDetailActivity target;

  /**
   * Clickable views kept only so unbind can remove their click listeners.
   */
  private View likeView;

  private View rightView;

  private View playView;

  @UiThread
  public CourseArticleDetailActivity_ViewBinding(CourseArticleDetailActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseArticleDetailActivity_ViewBinding(final CourseArticleDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_article_title, "field 'tvTitle'", TextView.class);
    target.tvArticleStudy = Utils.findRequiredViewAsType(source, R.id.tv_course_article_study, "field 'tvArticleStudy'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_article_time, "field 'tvTime'", TextView.class);
    target.llCourseArticleVideo = Utils.findRequiredViewAsType(source, R.id.ll_course_article_video, "field 'llCourseArticleVideo'", LinearLayout.class);
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.find_fragment_find_videoview, "field 'jzvdStd'", JzvdStd.class);
    target.llMusicLayout = Utils.findRequiredViewAsType(source, R.id.ll_course_article_detail_music, "field 'llMusicLayout'", LinearLayout.class);
    target.commonWebView = Utils.findRequiredViewAsType(source, R.id.course_article_webview, "field 'commonWebView'", CommonWebView.class);
    View view;
    // A view that is both a field and a click target is found once, cast separately for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.ll_course_article_left, "field 'llLeft' and method 'onClick'");
    target.llLeft = Utils.castView(view, R.id.ll_course_article_left, "field 'llLeft'", LinearLayout.class);
    likeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, and all three
    // targets call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDianZanNum = Utils.findRequiredViewAsType(source, R.id.tv_course_article_num, "field 'tvDianZanNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course_article_right, "field 'llRight' and method 'onClick'");
    target.llRight = Utils.castView(view, R.id.ll_course_article_right, "field 'llRight'", LinearLayout.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvShareNum = Utils.findRequiredViewAsType(source, R.id.tv_course_article_share, "field 'tvShareNum'", TextView.class);
    target.ivGiveUp = Utils.findRequiredViewAsType(source, R.id.iv_course_article_ash, "field 'ivGiveUp'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.course_article_nestedscrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.tvMusicTitlename = Utils.findRequiredViewAsType(source, R.id.tv_course_article_detail_music_titlename, "field 'tvMusicTitlename'", TextView.class);
    target.tvMusicFrom = Utils.findRequiredViewAsType(source, R.id.tv_course_article_detail_music_from, "field 'tvMusicFrom'", TextView.class);
    target.appCompatSeekBar = Utils.findRequiredViewAsType(source, R.id.course_article_detail_seekbar, "field 'appCompatSeekBar'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_course_article_detail_start_play, "field 'playMusicImageView' and method 'onClick'");
    target.playMusicImageView = Utils.castView(view, R.id.iv_course_article_detail_start_play, "field 'playMusicImageView'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvUsetime = Utils.findRequiredViewAsType(source, R.id.tv_course_article_detail_usetime, "field 'tvUsetime'", TextView.class);
    target.tvTotleTime = Utils.findRequiredViewAsType(source, R.id.tv_course_article_detail_totle_time, "field 'tvTotleTime'", TextView.class);
    target.llRelationShopl = Utils.findRequiredViewAsType(source, R.id.ll_course_article_detail_relation_shop, "field 'llRelationShopl'", LinearLayout.class);
    target.recyclerViewRelationShop = Utils.findRequiredViewAsType(source, R.id.rl_course_article_detail_relation_shop, "field 'recyclerViewRelationShop'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseArticleDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references; activity code that reads them afterwards sees
    // null.
    target.tvTitle = null;
    target.tvArticleStudy = null;
    target.tvTime = null;
    target.llCourseArticleVideo = null;
    target.jzvdStd = null;
    target.llMusicLayout = null;
    target.commonWebView = null;
    target.llLeft = null;
    target.tvDianZanNum = null;
    target.llRight = null;
    target.tvShareNum = null;
    target.ivGiveUp = null;
    target.nestedScrollView = null;
    target.tvMusicTitlename = null;
    target.tvMusicFrom = null;
    target.appCompatSeekBar = null;
    target.playMusicImageView = null;
    target.tvUsetime = null;
    target.tvTotleTime = null;
    target.llRelationShopl = null;
    target.recyclerViewRelationShop = null;

    // Removing the listeners stops the views from holding references back to the activity.
    likeView.setOnClickListener(null);
    likeView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
