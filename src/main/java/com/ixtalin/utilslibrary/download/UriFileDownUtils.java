/*
 * Downloads a URL with OkHttp on an IO thread, streams it into a file under the app's envDir
 * directory, registers that file with the media store, and reports to a listener on the main
 * thread. The emitter sends five-element arrays of type, data, progress, current and total, which
 * the subscriber unpacks into one listener call each. An exception thrown anywhere in the work
 * ends as a single -1 report with zero counts.
 */
package com.ixtalin.utilslibrary.download;

import android.content.Context;
import android.net.Uri;

import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.listener.UriFileDownListener;
import com.ixtalin.utilslibrary.model.UriFileDownModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到应用目录 envDir（如 Environment.DIRECTORY_PICTURES）下并加入系统相册。
 * 在主线程回调：type 0 进度，1 完成（data 为 UriFileDownModel），-1 失败。
 */
public class UriFileDownUtils {
    public static UriFileDownUtils instance;

    private final OkHttpClient client = new OkHttpClient();

    public static UriFileDownUtils getInstance() {
        if (instance == null) {
            synchronized (UriFileDownUtils.class) {
                if (instance == null) {
                    instance = new UriFileDownUtils();
                }
            }
        }
        return instance;
    }

    public void download(final String url, final Context context, final String envDir, final UriFileDownListener listener) {
        Observable.create(new ObservableOnSubscribe<Object[]>() {
            @Override
            public void subscribe(ObservableEmitter<Object[]> emitter) throws Exception {
                // A blocking call is fine here because subscribe already runs on the io scheduler.
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                ResponseBody body = response.body();
                // A non-2xx status or a missing body closes the response and becomes an error, so
                // the listener gets -1.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    throw new IOException("download failed: " + response.code() + " " + url);
                }
                File file;
                OutputStream out;
                try {
                    // An existing file of the same name in that directory is overwritten, since
                    // FileOutputStream truncates it.
                    file = new File(AppDirectoryManager.getInstance().getDirectory(context, envDir), fileName(url));
                    out = new FileOutputStream(file);
                } catch (Exception e) {
                    response.close();
                    throw e;
                }
                long total = body.contentLength();
                long current = 0;
                int lastProgress = -1;
                InputStream in = body.byteStream();
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // Whole percent from bytes so far, e.g. 512000 of 2048000 gives 25; an
                        // unknown length (contentLength -1) keeps it at 0.
                        int progress = total > 0 ? (int) (current * 100 / total) : 0;
                        // Emits only when the percent changes, so a known length yields at most
                        // 101 progress reports and an unknown one a single 0.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            emitter.onNext(new Object[]{0, null, progress, current, total});
                        }
                    }
                } finally {
                    out.close();
                    response.close();
                }
                // addToAlbum returns null on failure, so the completion event can carry a null
                // uri.
                Uri uri = AppDirectoryManager.getInstance().addToAlbum(context, file, envDir);
                // Completion reports current as both counts, since total is -1 when the length was
                // unknown.
                emitter.onNext(new Object[]{1, new UriFileDownModel(file, uri), 100, current, current});
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @Override
                    public void accept(Object[] info) {
                        listener.downloadInfo((Integer) info[0], info[1], (Integer) info[2], (Long) info[3], (Long) info[4]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        listener.downloadInfo(-1, null, 0, 0, 0);
                    }
                });
    }

    /**
     * 地址最后一段作为文件名（去掉参数），没有时用时间戳
     */
    private static String fileName(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        // A URL whose path has no last segment is named by the current millisecond time.
        return path == null || path.isEmpty() ? String.valueOf(System.currentTimeMillis()) : path;
    }
}
