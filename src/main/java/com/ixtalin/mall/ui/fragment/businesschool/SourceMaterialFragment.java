/*
 * Shows a paged, pull-to-refresh list of source materials for one category and acts on taps in
 * each item: collect, copy text, download images or a video, share, or dispatch to another screen.
 * The presenter loads pages and hands them back through showMaterials, which replaces the list on
 * page 1 and appends otherwise. Downloads run one file at a time. Each listener callback posts a
 * Message to ImageDownloadHandler or VideoDownloadHandler, which update the shared progress dialog
 * and, for images, request the next URL until all are fetched. Fields such as currentModel,
 * imageUrls, downloadIndex, shareAfterDownload, isImageMaterial and downloadedFiles carry one
 * tap's state through to onItemClick, which shares the result.
 */
package com.ixtalin.mall.ui.fragment.businesschool;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseFragment;
import com.ixtalin.mall.businesschool.presenter.SourceMaterialFragmentPresenter;
import com.ixtalin.mall.model.businesschool.SourceMaterialModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.adapter.businesschool.SourceMaterialAdatper;
import com.ixtalin.mall.ui.widget.popup.BottomSharePopuWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.download.UriFileDownUtils;
import com.ixtalin.utilslibrary.listener.UriFileDownListener;
import com.ixtalin.utilslibrary.model.UriFileDownModel;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.share.ImageSaver;
import com.ixtalin.widgetlibrary.dialog.DownCircleProgressDialog;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SourceMaterialFragment extends BaseFragment implements SourceMaterialAdatper.OnSourceMaterialClickListener,
        BottomSharePopuWindow.OnShareBottomItemListener, OnMALoadMoreListener, OnMARefreshListener{

    /**
     * These values are compared with SourceMaterialModel.getType(). Only TYPE_PICTURE is tested
     * here, so any other type takes the video path when sharing.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PICTURE = 1;
    public static final int TYPE_VIDEO = 2;
    @BindView(R.id.fragment_source_materalv2_superrefresh_recyclerview)
    SuperSmartRefreshRecyclerView superSmartRefreshRecyclerView;

    private SourceMaterialAdatper adapter;
    private List<SourceMaterialModel> materialList = new ArrayList<>();
    private BottomSharePopuWindow shareDialog;
    /**
     * Restored from saved state in onCreate and exposed through getPageType and getCategoryId.
     */
    private int pageType;
    private int categoryId;
    private SourceMaterialFragmentPresenter presenter;

    /**
     * Holds the URLs of the material being downloaded. It is cleared on each download tap and
     * walked in order by downloadIndex.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * In onItemClick this decides whether to share downloadedFiles as images or share
     * currentModel's video by URL.
     */
    private boolean isImageMaterial;

    /**
     * The item last tapped. onItemClick reads it for video sharing, and getCurrentModel exposes
     * it.
     */
    private SourceMaterialModel currentModel = null;
    /**
     * Counts the images finished so far, which is also the index of the next URL to fetch. It is
     * reset to 0 on each download tap.
     */
    private int downloadIndex;
    /**
     * Both handlers use the no-arg Handler constructor, so their messages run on the looper of the
     * thread that constructs the fragment.
     */
    private ImageDownloadHandler imageHandler = new ImageDownloadHandler(this);
    /**
     * Set only for the share action (type 3). When true, finished image files are kept and the
     * share popup opens after the last download.
     */
    private boolean shareAfterDownload;
    /**
     * Created lazily on the first download tap and used by both handlers. onDestroy dismisses it
     * and nulls it, after which the handlers ignore late messages.
     */
    private DownCircleProgressDialog progressDialog = null;
    //包含图片时，存储图片文件
    private List<UriFileDownModel> downloadedFiles = new ArrayList<>();
    private VideoDownloadHandler videoHandler = new VideoDownloadHandler(this);

    public SourceMaterialFragment() {
    }

    /**
     * Arguments live in fields and are kept in the saved state, so a fragment the framework
     * recreates with the no-arg constructor gets them back in onCreate.
     */
    public SourceMaterialFragment(int categoryId, int pageType) {
        this.categoryId = categoryId;
        this.pageType = pageType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            categoryId = savedInstanceState.getInt("categoryId", categoryId);
            pageType = savedInstanceState.getInt("pageType", pageType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("categoryId", categoryId);
        outState.putInt("pageType", pageType);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns the same instance stored in presenter, so the typed field and the base class
        // hold one object.
        return initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_source_material, container, false);
    }

    protected SourceMaterialFragmentPresenter initPresenter() {
        presenter = new SourceMaterialFragmentPresenter();
        return presenter;
    }

    @Override
    protected void initViews(View view) {
        // The adapter and the refresh view share materialList, so showMaterials changes that list
        // in place and then only notifies.
        adapter = new SourceMaterialAdatper(this, materialList);
        adapter.setOnSourceMaterialClickListener(this);
        superSmartRefreshRecyclerView.init(new LinearLayoutManager(getContext()), materialList, adapter, this, this);
        superSmartRefreshRecyclerView.getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // 正在播放的视频条目被移出屏幕（非全屏）时停止播放
                Jzvd jzvd = view.findViewById(R.id.find_fragment_find_videoview);
                // The URL match ties the detached row to the player that is running. Rows without
                // a player view return null from findViewById and are skipped.
                if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                        jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) &&
                        Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1) {
                    Jzvd.CURRENT_JZVD.reset();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Loads whatever page index the refresh view holds.
        presenter.loadMaterialList();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showMaterials replace the list rather than append to it.
        superSmartRefreshRecyclerView.setPageIndex(1);
        presenter.loadMaterialList();
    }

    @Override
    public void onLoadMore() {
        // Leaves the page index alone, so showMaterials appends as long as that index is not 1.
        presenter.loadMaterialList();
    }

    public void showMaterials(List<SourceMaterialModel> materials) {
        // Positions are renumbered over the whole list so each model's position matches its
        // adapter index, which onMaterialClick uses for notifyItemChanged. For example, 10 items
        // followed by a page of 5 gives positions 0 to 14.
        if (materials.size() > 0) {
            if (superSmartRefreshRecyclerView.getPageIndex() == 1) {
                materialList.clear();
            }
            materialList.addAll(materials);
            for (int index = 0; index < materialList.size(); index++) {
                materialList.get(index).setPosition(index);
            }
            superSmartRefreshRecyclerView.getAdapter().notifyDataSetChanged();
        } else {
            // An empty page after the first leaves the list as it is. An empty first page clears
            // the list and shows the empty view.
            if (materials.size() <= 0 && superSmartRefreshRecyclerView.getPageIndex() == 1) {
                materialList.clear();
                superSmartRefreshRecyclerView.showEmpty();
            }
        }
        // Reached on every path, so the refresh or load-more animation always ends.
        superSmartRefreshRecyclerView.finishDataLoadAndCloseAnimal();
    }

    @Override
    public void onMaterialClick(SourceMaterialModel model, int type) {
        currentModel = model;
        // Tap codes: 0 collect, 1 copy synopsis, 2 download images, 3 download then share, 4
        // download video, 5 dispatch.
        if (type == 0) {
            if (!UserPreference.getInstance().isLogin()) {
                toLogin();
            } else {
                showLoading();
                presenter.collectMaterial(); // 收藏
                // The string payload asks the adapter for a partial rebind of that row, at the
                // position set in showMaterials.
                adapter.notifyItemChanged(model.getPosition(), "bbbbb");
            }
        } else if (type == 1) {
            if (StringUtils.isEmpty(model.getSynopsis())) return;
            DeviceUtils.getInstance().copyToClipboard(getCurrentActivity(), model.getSynopsis()); //复制文案
        } else if (type == 2 || type == 3 || type == 4) {
            // Download state is reset before the early returns below, so a tap on a material with
            // no images still clears the previous results.
            downloadedFiles.clear();
            if (progressDialog == null) {
                progressDialog = new DownCircleProgressDialog(getActivity());
            }
            imageUrls.clear();
            downloadIndex = 0;
            if (type == 2) {
                if (model.getMaterial_img() == null || model.getMaterial_img().size() <= 0) return;
                progressDialog.show();
                imageUrls.addAll(model.getMaterial_img());
                shareAfterDownload = false;
                isImageMaterial = true;
                // Only the first URL is requested here; ImageDownloadHandler chains the rest.
                downloadImage(imageUrls.get(downloadIndex));
            } else {
                if (type == 3) {
                    shareAfterDownload = true;
                    if (model.getType() == TYPE_PICTURE) {
                        if (model.getMaterial_img() == null || model.getMaterial_img().size() <= 0) return;
                        progressDialog.show();
                        imageUrls.addAll(model.getMaterial_img());
                        isImageMaterial = true;
                        downloadImage(imageUrls.get(downloadIndex));
                    } else {
                        isImageMaterial = false;
                        // With an empty video URL no download starts and the dialog is not shown.
                        if (!StringUtils.isEmpty(model.getVideo_url())) {
                            progressDialog.show();
                            downloadVideo(StringUtils.toApiUrl(model.getVideo_url()));
                        }
                    }
                } else if (type == 4) {
                    shareAfterDownload = false;
                    isImageMaterial = false;
                    if (!StringUtils.isEmpty(model.getVideo_url())) {
                        progressDialog.show();
                        downloadVideo(StringUtils.toApiUrl(model.getVideo_url()));
                    }
                }
            }
        } else if (type == 5) {
            // Passes the whole model as JSON together with its pic_type, and FunctionDispatcher
            // uses these to choose the target.
            FunctionDisPatchModel dispatchModel = new FunctionDisPatchModel();
            dispatchModel.setType(model.getPic_type());
            dispatchModel.setJsonObjectString(new Gson().toJson(model));
            FunctionDispatcher.getInstance().dispatch(getCurrentActivity(), dispatchModel);
        }
    }

    private void downloadImage(String imgUrl) {
        // Saves into the public pictures directory. Listener type 0 carries a progress percent,
        // and any other type carries the finished file model. Both are posted to imageHandler so
        // the dialog is updated from the handler's looper rather than from the download callback.
        UriFileDownUtils.getInstance().download(StringUtils.toApiUrl(imgUrl), getContext(), Environment.DIRECTORY_PICTURES, new UriFileDownListener() {
            @Override
            public void downloadInfo(int type, Object object, int downloadProgress, long current, long totalCount) {
                Message message = imageHandler.obtainMessage();
                if (type == 0) {
                    message.what = 0;
                    message.obj = downloadProgress;
                    imageHandler.sendMessage(message);
                } else {
                    UriFileDownModel model = (UriFileDownModel) object;
                    message.what = 1;
                    message.obj = model;
                    imageHandler.sendMessage(message);
                }
            }

        });
    }

    /**
     * Holds the fragment weakly so a queued message does not keep a destroyed fragment alive.
     * Messages that arrive after onDestroy find progressDialog null and do nothing.
     */
    public static class ImageDownloadHandler extends Handler {

        private WeakReference<SourceMaterialFragment> fragmentRef;

        public ImageDownloadHandler(SourceMaterialFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SourceMaterialFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.progressDialog != null) {
                if (msg.what == 0) {
                    // Progress messages show the count of finished images, not a percent. For
                    // example, while the second of three images loads, the text still reads 1/3.
                    fragment.progressDialog.setProgressText(fragment.downloadIndex + "/" + fragment.imageUrls.size());
                } else {
                    // Files are collected only when sharing follows, because onItemClick is their
                    // only reader.
                    if (fragment.shareAfterDownload && fragment.downloadedFiles != null) {
                        fragment.downloadedFiles.add((UriFileDownModel) msg.obj);
                    }
                    fragment.downloadIndex = fragment.downloadIndex + 1;
                    fragment.progressDialog.setProgressText(fragment.downloadIndex + "/" + fragment.imageUrls.size());
                    // Overall percent from finished images: 2 of 3 gives about 0.667, which times
                    // 100 is about 66.7.
                    BigDecimal decimal = new BigDecimal((double) fragment.downloadIndex / fragment.imageUrls.size());
                    float progress = decimal.floatValue() * 100;
                    fragment.progressDialog.setProgress(progress);
                    // The next download starts only from here, so images are fetched strictly one
                    // after another.
                    if (fragment.downloadIndex < fragment.imageUrls.size()) {
                        try {
                            fragment.downloadImage(fragment.imageUrls.get(fragment.downloadIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fragment.progressDialog.dismiss();
                        if (fragment.shareAfterDownload) {
                            fragment.showShareDialog();
                        } else {
                            fragment.showToast(ResourceUtils.getString(fragment.getContext(), R.string.down_success));
                        }
                    }
                }
            }
        }

    }

    /**
     * Uses the same weak-reference guard as ImageDownloadHandler. Here the progress is the
     * download's own percent, and the success toast shows even when sharing follows.
     */
    public static class VideoDownloadHandler extends Handler {

        private WeakReference<SourceMaterialFragment> fragmentRef;

        public VideoDownloadHandler(SourceMaterialFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SourceMaterialFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.progressDialog != null) {
                if (msg.what == 0) {
                    // Message 0 carries the boxed percent from the listener.
                    int percent = (int) msg.obj;
                    fragment.progressDialog.setProgressText(percent + "%");
                    fragment.progressDialog.setProgress(percent);
                } else {
                    fragment.progressDialog.setProgressText("100%");
                    fragment.progressDialog.setProgress(100);
                    fragment.progressDialog.dismiss();
                    fragment.showToast(ResourceUtils.getString(fragment.getContext(), R.string.down_success));

                    if (fragment.shareAfterDownload) {
                        fragment.showShareDialog();
                    }
                }
            }
        }

    }


    /**
     * Saves to the public movies directory. The finished message carries only 100, because video
     * sharing uses currentModel's URL rather than the saved file.
     */
    private void downloadVideo(String videoUrl) {
        UriFileDownUtils.getInstance().download(StringUtils.toApiUrl(videoUrl), getContext(), Environment.DIRECTORY_MOVIES,
                new UriFileDownListener() {
                    @Override
                    public void downloadInfo(int type, Object object, int downloadProgress, long current, long totalCount) {
                        Message message = videoHandler.obtainMessage();
                        if (type == 0) {
                            message.what = 0;
                            message.obj = downloadProgress;
                            videoHandler.sendMessage(message);
                        } else {
                            message.what = 1;
                            message.obj = 100;
                            videoHandler.sendMessage(message);
                        }
                    }
                });

    }

    /**
     * The popup is built once and reused, with this fragment as its item listener.
     */
    public void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new BottomSharePopuWindow(getActivity());
            shareDialog.setOnShareBottomItemClickListener(this);
        }
        shareDialog.showPowuWindow();
    }


    @Override
    public void onItemClick(int position) {
        // The share is reported to the presenter before any target runs, whatever the position.
        presenter.shareMaterial(); // 分享
        if (position == 0) {
            if (isImageMaterial) {
                List<Uri> files =new ArrayList<>();
                // Converts the saved files to URIs. The list is filled only after a share tap,
                // since ImageDownloadHandler adds files only when shareAfterDownload is set.
                for (UriFileDownModel model : downloadedFiles) {
                    files.add(model.getUri());
                }
                ImageSaver.getInstance().shareImages(activity, files);
            } else {
                // Videos are shared by URL and cover taken from currentModel, not as the
                // downloaded file.
                ImageSaver.getInstance().shareVideoToFriends(activity, currentModel.getTitle(), currentModel.getSynopsis(), StringUtils.toApiUrl(currentModel.getVideo_url()), currentModel.getVideo_cover(), null);
            }
        } else if (position == 1) {
            if (isImageMaterial) {
                // Moments receives only the first downloaded image.
                ImageSaver.getInstance().shareImageToMoments(activity, downloadedFiles.get(0).getUri());
            } else {
                ImageSaver.getInstance().shareVideoToMoments(activity, currentModel.getTitle(), currentModel.getSynopsis(), StringUtils.toApiUrl(currentModel.getVideo_url()), currentModel.getVideo_cover(), null);
            }
        }

    }

    @Override
    public void onDestroy() {
        Jzvd.backPress();
        super.onDestroy();
        // Nulling the dialog also makes both handlers drop any message still queued.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every player when the fragment leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getPageType() {
        return pageType;
    }

    public SuperSmartRefreshRecyclerView getRefreshRecyclerView() {
        return superSmartRefreshRecyclerView;
    }

    public SourceMaterialModel getCurrentModel() {
        return currentModel;
    }
}
