/*
 * Shares web pages, videos and images to WeChat chats or Moments through the WeChat open SDK, and
 * shares several images at once through WeChat's own share screen. Each public share method first
 * checks that WeChat is installed. SDK shares then build their message on an RxJava io thread,
 * where thumbnails may be fetched with Glide and images decoded, and send it from the main thread.
 * The SDK handle is created lazily from the application context, shared by all calls and dropped
 * by release.
 */
package com.ixtalin.utilslibrary.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信分享：链接、图片、视频分享给好友或朋友圈。thumb 为缩略图，传 null 时从 thumbUrl（或图片本身）生成。
 * 没有安装微信时提示并结束。
 */
public class ImageSaver {
    /**
     * Largest side of a thumbnail, and the size at which Glide is asked to load a thumbnail URL.
     */
    private static final int THUMB_SIZE = 120;
    /**
     * Shared images are decoded with power-of-two sampling until their longer side is no more than
     * this.
     */
    private static final int MAX_IMAGE_SIDE = 1280;

    public static ImageSaver instance;

    /**
     * One SDK handle reused by every share; getApi creates it and release clears it.
     */
    private IWXAPI api;

    public static ImageSaver getInstance() {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }

    public void shareLinkToWechat(Activity activity, String title, String desc, String url, String thumbUrl, Bitmap thumb) {
        // WXSceneSession sends to a chat, while the Moments variants use WXSceneTimeline.
        shareMedia(activity, new WXWebpageObject(url), title, desc, thumbUrl, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareLinkToMoments(Activity activity, String title, String desc, String url, String thumbUrl, Bitmap thumb) {
        shareMedia(activity, new WXWebpageObject(url), title, desc, thumbUrl, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareVideoToFriends(Activity activity, String title, String desc, String videoUrl, String coverUrl, Bitmap thumb) {
        WXVideoObject video = new WXVideoObject();
        // Only the video URL is set on the media object.
        video.videoUrl = videoUrl;
        shareMedia(activity, video, title, desc, coverUrl, thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareVideoToMoments(Activity activity, String title, String desc, String videoUrl, String coverUrl, Bitmap thumb) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;
        shareMedia(activity, video, title, desc, coverUrl, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareImageToWechat(Activity activity, File file, Bitmap thumb) {
        // A file Uri works here because decode reads it through ContentResolver.openInputStream,
        // which accepts the file scheme.
        shareImage(activity, Uri.fromFile(file), thumb, SendMessageToWX.Req.WXSceneSession);
    }

    public void shareImageToMoments(Activity activity, File file, Bitmap thumb) {
        shareImage(activity, Uri.fromFile(file), thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareImageToMoments(Activity activity, Uri uri) {
        // With no thumb given, the thumbnail is scaled from the decoded image itself.
        shareImage(activity, uri, null, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * 多张图片分享给好友（SDK 不支持多图，交给微信的分享页面）
     */
    public void shareImages(Activity activity, List<Uri> uris) {
        if (!checkInstalled(activity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // Targets WeChat's share activity by name. If that activity does not exist, startActivity
        // throws ActivityNotFoundException and the not-installed toast is shown.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        // Lets WeChat read the content Uris passed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(activity, "您还没有安装微信");
        }
    }

    /**
     * 页面销毁时释放微信接口
     */
    public void release(Activity activity) {
        if (api != null) {
            // Once the handle is detached and cleared, the next share creates a new one through
            // getApi.
            api.detach();
            api = null;
        }
    }

    private IWXAPI getApi(Context context) {
        if (api == null) {
            // Built from the application context, so the handle holds no reference to the
            // activity.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        }
        return api;
    }

    private boolean checkInstalled(Activity activity) {
        if (!getApi(activity).isWXAppInstalled()) {
            ToastUtils.showToast(activity, "您还没有安装微信");
            return false;
        }
        return true;
    }

    private void shareMedia(final Activity activity, final WXMediaMessage.IMediaObject mediaObject, final String title,
                            final String desc, final String thumbUrl, final Bitmap thumb, final int scene) {
        // The install check runs on the caller's thread, before any background work starts.
        if (!checkInstalled(activity)) {
            return;
        }
        send(activity, new Callable<WXMediaMessage>() {
            @Override
            public WXMediaMessage call() {
                WXMediaMessage message = new WXMediaMessage(mediaObject);
                message.title = title;
                message.description = desc;
                // A given thumb is used first. Otherwise one is loaded from thumbUrl, which blocks
                // on Glide and so must run off the main thread. If neither gives a bitmap, no
                // thumbnail is set.
                Bitmap thumbBitmap = thumb != null ? thumb : loadThumb(activity, thumbUrl);
                if (thumbBitmap != null) {
                    message.setThumbImage(scaleThumb(thumbBitmap));
                }
                return message;
            }
        }, scene);
    }

    private void shareImage(final Activity activity, final Uri uri, final Bitmap thumb, final int scene) {
        if (!checkInstalled(activity)) {
            return;
        }
        send(activity, new Callable<WXMediaMessage>() {
            @Override
            public WXMediaMessage call() throws Exception {
                // Decodes on the io thread. If this yields null and no thumb was given, scaleThumb
                // throws and the share-failed toast is shown.
                Bitmap bitmap = decode(activity, uri);
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                message.setThumbImage(scaleThumb(thumb != null ? thumb : bitmap));
                return message;
            }
        }, scene);
    }

    /**
     * 在 io 线程准备消息，在主线程发给微信
     */
    private void send(final Activity activity, Callable<WXMediaMessage> messageBuilder, final int scene) {
        Observable.fromCallable(messageBuilder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXMediaMessage>() {
                    @Override
                    public void accept(WXMediaMessage message) {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds tags the request as its transaction id.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = message;
                        req.scene = scene;
                        // Runs on the main thread, after the message has been built.
                        getApi(activity).sendReq(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any exception thrown while the message is built ends here and shows the
                        // share-failed toast.
                        throwable.printStackTrace();
                        ToastUtils.showToast(activity, "分享失败");
                    }
                });
    }

    private Bitmap loadThumb(Context context, String thumbUrl) {
        // An empty thumbUrl means no thumbnail, not a failed share.
        if (StringUtils.isEmpty(thumbUrl)) {
            return null;
        }
        try {
            // submit(...).get() blocks until Glide delivers the bitmap. Any failure returns null,
            // so the share goes on without a thumbnail.
            return Glide.with(context.getApplicationContext()).asBitmap().load(thumbUrl).submit(THUMB_SIZE, THUMB_SIZE).get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap scaleThumb(Bitmap bitmap) {
        // The scale is min(1, 120 / longer side): 600×400 gives 0.2, so the result is 120×80.
        // Images already within 120 px keep their size.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max(1, …) keeps very thin images valid: 1200×5 scales to 120×0.5, which truncates
        // to 0, so the height becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /**
     * 读出图片，长边缩到 MAX_IMAGE_SIDE 以内
     */
    private Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass consumes this first stream, so a second one is opened for the real
        // decode.
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sampleSize = 1;
        // For 3000×2000: 3000 > 1280, then 1500 > 1280, then 750, so sampleSize 4 gives about
        // 750×500.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
