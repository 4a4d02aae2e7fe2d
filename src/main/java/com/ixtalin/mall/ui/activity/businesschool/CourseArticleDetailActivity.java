/*
 * Shows one business-school course article. onCreate reads a title and a positive course id from
 * the Intent, initData asks the presenter to load the article, and the presenter hands it back to
 * showArticleDetail. That method fills the header text, picks a video, audio or no-media block by
 * the model's type, lists related goods and loads the web body. The loaded model is kept in
 * articleModel, which the like, share and copy-link handlers read, so those only act after the
 * load returns. An AudioPlayer exists only for audio articles; the play button, seek bar callbacks
 * and onDestroy all check it for null, and onDestroy releases it.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.businesschool.presenter.CourseArticleDetailPresenter;
import com.ixtalin.mall.model.businesschool.CourseArticleDetailModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.adapter.businesschool.RelationShopAdapter;
import com.ixtalin.mall.ui.widget.audio.AudioPlayer;
import com.ixtalin.mall.ui.widget.audio.AudioPlayerListener;
import com.ixtalin.mall.ui.widget.popup.CoursesPopupWindow;
import com.ixtalin.mall.ui.widget.popup.SharePopupWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DateUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.listener.BitmapCallback;
import com.ixtalin.utilslibrary.image.ImageCompressor;
import com.ixtalin.utilslibrary.share.ImageSaver;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.adapter.decoration.common.HorizontalSpaceItemDecoration;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CourseArticleDetailActivity extends BaseActivity
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        SharePopupWindow.ShareActionListener, CoursesPopupWindow.CoursesPopupListener {
    /**
     * Intent extra keys that callers use to pass the header title and the course id; onCreate
     * reads both.
     */
    public static final String TITLE_NAME_KEY = "titleName";
    public static final String COURSE_ID_KEY = "course_id";

    /**
     * The views below are assigned by the generated ViewBinding from these layout ids, and unbind
     * sets them back to null.
     */
    @BindView(R.id.tv_course_article_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_article_study)
    TextView tvArticleStudy;
    @BindView(R.id.tv_course_article_time)
    TextView tvTime;
    @BindView(R.id.ll_course_article_video)
    LinearLayout llCourseArticleVideo;
    @BindView(R.id.find_fragment_find_videoview)
    JzvdStd jzvdStd;
    @BindView(R.id.ll_course_article_detail_music)
    LinearLayout llMusicLayout;
    @BindView(R.id.course_article_webview)
    CommonWebView commonWebView;
    @BindView(R.id.ll_course_article_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_course_article_num)
    TextView tvDianZanNum;
    @BindView(R.id.ll_course_article_right)
    LinearLayout llRight;
    @BindView(R.id.tv_course_article_share)
    TextView tvShareNum;
    @BindView(R.id.iv_course_article_ash)
    ImageView ivGiveUp;
    @BindView(R.id.course_article_nestedscrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tv_course_article_detail_music_titlename)
    TextView tvMusicTitlename;
    @BindView(R.id.tv_course_article_detail_music_from)
    TextView tvMusicFrom;
    @BindView(R.id.course_article_detail_seekbar)
    AppCompatSeekBar appCompatSeekBar;
    @BindView(R.id.iv_course_article_detail_start_play)
    ImageView playMusicImageView;
    @BindView(R.id.tv_course_article_detail_usetime)
    TextView tvUsetime;
    @BindView(R.id.tv_course_article_detail_totle_time)
    TextView tvTotleTime;

    @BindView(R.id.ll_course_article_detail_relation_shop)
    LinearLayout llRelationShopl;
    @BindView(R.id.rl_course_article_detail_relation_shop)
    RecyclerView recyclerViewRelationShop;
    /**
     * Backing list for the related-goods adapter; it is cleared and refilled rather than replaced,
     * so the click handlers that index it by position see the same items the adapter shows.
     */
    private List<CourseArticleDetailModel.ArticleRelevantGoods> relevantGoods=new ArrayList<>() ;
    private RelationShopAdapter relationShopAdapter;
    private CourseArticleDetailPresenter presenter;
    /**
     * Set by showArticleDetail and null until the load finishes, which the like and share handlers
     * check before using it.
     */
    private CourseArticleDetailModel articleModel;
    private SharePopupWindow sharePopup;
    private CoursesPopupWindow coursesPopup;
    private String title;
    private int courseId;
    /**
     * Created only for audio articles (type 3); stays null for video or text articles, and
     * onDestroy sets it back to null after release.
     */
    private AudioPlayer audioPlayer = null;
    /**
     * An mm:ss formatter in UTC, so a millisecond count such as 125000 prints as 02:05 with no
     * local offset added; built only for audio articles.
     */
    private SimpleDateFormat timeFormat = null;

    @Override
    protected BasePresenter createPresenter() {
        // The base class calls this; buildPresenter also stores the presenter in the field so
        // initData and the click handlers can reach it.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_article_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(TITLE_NAME_KEY);
        // Defaults to 0 when the extra is absent, so a missing or non-positive id fails here with
        // IllegalStateException instead of loading an invalid article.
        courseId = getIntent().getIntExtra(COURSE_ID_KEY, 0);
        if (courseId <= 0) {
            throw new IllegalStateException("catId 不可以为空");
        }
        init();
    }

    protected CourseArticleDetailPresenter buildPresenter() {
        presenter = new CourseArticleDetailPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        // The header title is set only when the caller passed a non-empty title.
        if (!StringUtils.isEmpty(title)) {
            setTitleHeader(title);
        }
    }

    @Override
    public void initData() {
        // The loading indicator is hidden again at the end of showArticleDetail, once the
        // presenter returns the article.
        showLoading();
        presenter.loadArticleDetail(courseId);
    }

    @Override
    public void loginChange() {
        super.loginChange();
    }

    /**
     * Presenter callback with the loaded article; it binds every section of the page and replaces
     * articleModel, so a second call rebuilds the views from the new model.
     */
    public void showArticleDetail(CourseArticleDetailModel model) {
        this.articleModel = model;
        this.tvTitle.setText(StringUtils.toSafeString(model.getTitle()));
        // The study count is the number followed by a localized suffix string; for 12 the label is
        // 12 plus that suffix.
        this.tvArticleStudy.setText(String.format("%s%s", model.getStudy_num(), ResourceUtils.getString(this, R.string.business_schoool_people_study)));
        this.tvTime.setText(new DateUtils().formatDateTime(model.getAdd_time()));

        // Type 2 shows the video player, type 3 shows the audio bar, and any other value hides
        // both media blocks.
        if (model.getType() == 2) {//video
            llCourseArticleVideo.setVisibility(View.VISIBLE);
            llMusicLayout.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(model.getVideo_url())) {
                jzvdStd.setUp(StringUtils.toApiUrl(model.getVideo_url()), "");
                // The thumbnail arrives asynchronously, so isFinishing skips touching views while
                // the activity is closing. The poster is sized to the bitmap's pixels and centred;
                // a 640x360 frame gives a 640x360 poster.
                ImageCompressor.getInstance().loadVideoThumbnail(StringUtils.toApiUrl(model.getVideo_url()), new BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (!isFinishing()) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.alignWithParent = true;
                            layoutParams.width = bitmap.getWidth();
                            layoutParams.height = bitmap.getHeight();
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            jzvdStd.posterImageView.setLayoutParams(layoutParams);
                            Glide.with(CourseArticleDetailActivity.this).load(bitmap).into(jzvdStd.posterImageView);
                        }
                    }
                });
            }
        } else if (model.getType() == 3) {//music
            timeFormat = new SimpleDateFormat("mm:ss");
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Shows the paused icon before the player has a source.
            setMusicPlayState(0);
            audioPlayer = new AudioPlayer();
            llCourseArticleVideo.setVisibility(View.GONE);
            llMusicLayout.setVisibility(View.VISIBLE);
            tvMusicTitlename.setText(StringUtils.toSafeString(model.getAudio_name()));
            tvMusicFrom.setText(StringUtils.toSafeString(model.getAudio_brief()));
            // This activity receives the seek bar drags so it can pause and seek the player.
            appCompatSeekBar.setOnSeekBarChangeListener(this);
            // Without an audio URL the bar is still shown, but the player gets no source and no
            // listener.
            if (!StringUtils.isEmpty(model.getAudio_url())) {
                audioPlayer.setAudioUrl(model.getAudio_url());
                audioPlayer.setAudioListener(new AudioPlayerListener() {
                    @Override
                    public void onPrepared(int duration) {
                        // The seek bar range equals the reported duration, so positions from
                        // onProgress and the drag position later passed to seekTo use the same
                        // scale.
                        appCompatSeekBar.setMax(duration);
                        tvUsetime.setText("00:00");
                        tvTotleTime.setText(String.valueOf(timeFormat.format(duration)));
                    }

                    @Override
                    public void onProgress(int position) {
                        appCompatSeekBar.setProgress(position);
                        tvUsetime.setText(timeFormat.format(position));
                    }

                    // At the end the bar and time label reset to zero, and the player is paused
                    // and rewound, so the next tap on play starts from the beginning.
                    @Override
                    public void onCompletion() {
                        appCompatSeekBar.setProgress(0);
                        audioPlayer.pause();
                        audioPlayer.seekTo(0);
                        tvUsetime.setText("00:00");
                        setMusicPlayState(0);
                    }

                    @Override
                    public void onBufferingUpdate(int percent) {

                    }
                });
            }
        } else {//没有任何视频
            llCourseArticleVideo.setVisibility(View.GONE);
            llMusicLayout.setVisibility(View.GONE);
        }

        // The related-goods section appears only when the list is non-null and non-empty.
        if (model.getArticle_relevant_goods()!=null && model.getArticle_relevant_goods().size()>0){
            relevantGoods.clear();
            relevantGoods.addAll(model.getArticle_relevant_goods());
            llRelationShopl.setVisibility(View.VISIBLE);
            // A new adapter is built on each call and reuses the same backing list.
            relationShopAdapter = new RelationShopAdapter(CourseArticleDetailActivity.this,R.layout.item_relation_shop,relevantGoods);
            relationShopAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Repeated taps inside the ClickUtils fast-click window are dropped.
                    if (ClickUtils.isFastClick(CourseArticleDetailActivity.this)) {
                        return;
                    }
                    // Builds a "goods" dispatch whose JSON payload carries the goods id. The
                    // activity id and type are added only when the item has an activity with a
                    // non-empty type and an id above 0.
                    CourseArticleDetailModel.ArticleRelevantGoods shopModel=relevantGoods.get(position);
                    FunctionDisPatchModel dispatchModel=new FunctionDisPatchModel();
                    dispatchModel.setType("goods");
                    JumpShopModel jumpModel=new JumpShopModel();
                    jumpModel.setGoods_id(String.valueOf(shopModel.getId()));
                    if (shopModel.getActivity()!=null&&!StringUtils.isEmpty(shopModel.getActivity().getType()) && shopModel.getActivity().getId()>0){
                        jumpModel.setActivity_id(String.valueOf(shopModel.getActivity().getId()));
                        jumpModel.setActivity_type(shopModel.getActivity().getType());
                    }
                    dispatchModel.setJsonObjectString(new Gson().toJson(jumpModel));
                    FunctionDispatcher.getInstance().dispatch(CourseArticleDetailActivity.this, dispatchModel);
                }
            });
            // A tap on a child view inside an item sends the same goods jump as a tap on the item
            // itself.
            relationShopAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (ClickUtils.isFastClick(CourseArticleDetailActivity.this)) {
                        return;
                    }
                    CourseArticleDetailModel.ArticleRelevantGoods shopModel=relevantGoods.get(position);
                    FunctionDisPatchModel dispatchModel=new FunctionDisPatchModel();
                    dispatchModel.setType("goods");
                    JumpShopModel jumpModel=new JumpShopModel();
                    jumpModel.setGoods_id(String.valueOf(shopModel.getId()));
                    if (shopModel.getActivity()!=null&&!StringUtils.isEmpty(shopModel.getActivity().getType()) && shopModel.getActivity().getId()>0){
                        jumpModel.setActivity_id(String.valueOf(shopModel.getActivity().getId()));
                        jumpModel.setActivity_type(shopModel.getActivity().getType());
                    }
                    dispatchModel.setJsonObjectString(new Gson().toJson(jumpModel));
                    FunctionDispatcher.getInstance().dispatch(CourseArticleDetailActivity.this, dispatchModel);
                }
            });
            // Horizontal list, with HorizontalSpaceItemDecoration(10) spacing the items.
            recyclerViewRelationShop.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            recyclerViewRelationShop.addItemDecoration(new HorizontalSpaceItemDecoration(10));
            recyclerViewRelationShop.setAdapter(relationShopAdapter);
        }else {
            llRelationShopl.setVisibility(View.GONE);
        }
        // The article body is loaded from web_url after it is resolved through
        // StringUtils.toApiUrl.
        commonWebView.loadUrl(StringUtils.toApiUrl(model.getWeb_url()));
        // The like label is the count plus a localized suffix; the like handler rebuilds it the
        // same way after toggling.
        this.tvDianZanNum.setText(String.format("%s%s",String.valueOf(model.getLike_num()),ResourceUtils.getString(this,R.string.times)));
        this.tvShareNum.setText(String.valueOf(model.getShare_num()));
        // isLike 1 shows the red like icon; any other value shows the grey one.
        if (model.getIsLike() == 1) {
            ivGiveUp.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_dianzan_ash_red));
        } else {
            ivGiveUp.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_dianzan_ash));
        }
        hideLoading();
    }

    /**
     * 设置播放，暂停
     *
     * @param state 0 暂停 1 播放 -1 退出界面，不改变暂停和播放的图片
     */
    public void setMusicPlayState(int state) {
        // Guards against the play icon view not being bound.
        if (playMusicImageView != null) {
            // Setting the resource again on every call gives a fresh AnimationDrawable; the cast
            // relies on anim_music_play being an animation list.
            playMusicImageView.setImageResource(R.drawable.anim_music_play);
            AnimationDrawable animDrawable = (AnimationDrawable) playMusicImageView.getDrawable();
            animDrawable.setOneShot(false);
            if (state == -1) {
                animDrawable.stop();
            } else if (state == 0) {
                // Paused holds frame index 2 still.
                animDrawable.selectDrawable(2);
                animDrawable.stop();
            } else {
                // Playing restarts the loop from frame 0, and setOneShot(false) keeps it looping.
                animDrawable.selectDrawable(0);
                animDrawable.start();
            }
        }
    }

    /**
     * All three views route here through the generated binding, and each click is debounced before
     * this switch runs.
     */
    @OnClick({R.id.ll_course_article_left, R.id.ll_course_article_right, R.id.iv_course_article_detail_start_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_course_article_left:
                // Liking requires login; a logged-out user is sent to the login screen instead.
                if (UserPreference.getInstance().isLogin()) {
                    if (ClickUtils.isFastClick(this) || articleModel == null) {
                        break;
                    }
                    // The like state and count change locally before the request, so 5 while liked
                    // becomes 4 while unliked. The presenter is then asked to like the article by
                    // its id.
                    if (articleModel.getIsLike() == 1) {
                        articleModel.setIsLike(0);
                        articleModel.setLike_num(articleModel.getLike_num() - 1);
                        ivGiveUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_dianzan_ash));
                    } else {
                        articleModel.setLike_num(articleModel.getLike_num() + 1);
                        articleModel.setIsLike(1);
                        ivGiveUp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_dianzan_ash_red));
                    }
                    this.tvDianZanNum.setText(String.format("%s%s",String.valueOf(articleModel.getLike_num()),ResourceUtils.getString(this,R.string.times)));
                    presenter.likeArticle(articleModel.getId());
                } else {
                    toLoginRegisterActivity();
                }
                break;
            case R.id.ll_course_article_right:
                // The share popup is created once the article is loaded and then reused; before
                // the load, no popup shows and no share is recorded.
                if (sharePopup == null&&articleModel!=null) {
                    sharePopup = new SharePopupWindow(this, articleModel);
                    sharePopup.setShareActionListener(this);
                }
                if (sharePopup != null) {
                    sharePopup.showPowuWindow();
                    // The presenter is told of a share with the course id each time the popup is
                    // shown.
                    presenter.shareArticle(courseId);
                }
                break;
            case R.id.iv_course_article_detail_start_play://播放和暂停
                // audioPlayer is null for non-audio articles, so this button does nothing there;
                // otherwise it toggles playback and the icon animation together.
                if (audioPlayer != null) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        setMusicPlayState(0);
                    } else {
                        audioPlayer.play();
                        setMusicPlayState(1);
                    }
                }
                break;
        }
    }

    /**
     * Presenter callback that shows a course popup; closing that popup finishes this activity
     * through onPopupClose.
     */
    public void showCoursesPopup(FindSelectedCousesPopuWindowModel model) {
        coursesPopup = new CoursesPopupWindow(this, model);
        coursesPopup.showPowuWindow();
        coursesPopup.setOnFindFragmentIKowListener(this);
        hideLoading();
    }

    @Override
    public void onShareAction(int shareAction, Uri uri) {
        // Codes 0 and 3 show a saved-to-album toast, 1 passes the uri to ImageSaver.shareImages, 2
        // passes it to shareImageToMoments, and 4 copies the article's web_url to the clipboard;
        // other codes do nothing.
        if (shareAction == 0) {//保存到相册
            showSuccessToast(ResourceUtils.getString(this, R.string.business_schoool_saved_to_album));
            hideLoading();
        } else if (shareAction == 1 || shareAction == 2) {
            List<Uri> sharedImageUri = new ArrayList<>();
            sharedImageUri.add(uri);
            if (shareAction == 1) {
                ImageSaver.getInstance().shareImages(this, sharedImageUri);
            } else {
                ImageSaver.getInstance().shareImageToMoments(this, sharedImageUri.get(0));
            }
            hideLoading();
        } else if (shareAction == 3) {
            showSuccessToast(ResourceUtils.getString(this, R.string.business_schoool_saved_to_album));
            hideLoading();
        } else if (shareAction == 4) {//复制链接
            showSuccessToast(ResourceUtils.getString(this, R.string.copy_success));
            DeviceUtils.getInstance().copyToClipboard(this, articleModel.getWeb_url());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //开始拖动seekBar进度条时调用
        //判断是否正在播放音乐，是则暂停
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            //暂停音频
            audioPlayer.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //停止拖动seekBar的进度条时调用，拖动停止后要执行的操作
        //判断是否为null，第一次拖动时没有初始化就停止拖动，或者在离开界面之后拖动，会报空指针
        //当停止拖动进度条时 播放器没有播放音频，重新播放并开始播放
        if (audioPlayer != null && !audioPlayer.isPlaying()) {
            //跳转到拖动的位置
            audioPlayer.seekTo(seekBar.getProgress());
            //继续播放音频
            audioPlayer.play();
            // The icon switches to playing to match the resumed player.
            setMusicPlayState(1);
        }
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the video player consumed the back press, and then the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Video playback is released whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPopupClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Audio is paused and released before super.onDestroy, and the field is nulled so the seek
        // bar and play handlers that check for null do nothing afterwards.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
            audioPlayer.release();
            audioPlayer = null;
        }
        // -1 stops the play animation without choosing a frame.
        setMusicPlayState(-1);
        super.onDestroy();
    }
}
