package com.ixtalin.networklibrary.networkpackge.observer.download;

import com.ixtalin.networklibrary.networkpackge.ApiClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 文件下载观察者：downloadToFile在后台线程把文件写到本地并回调进度，下载得到的文件交给onSuccess
 *
 * @param <T> 下载结果（File）
 */
public abstract class FileDownloadObserver<T> implements Observer<Object> {

    /**
     * 下载文件并保存到saveDir/fileName，返回保存的文件
     */
    public Object downloadToFile(String url, String saveDir, String fileName) throws Exception {
        // blockingFirst收到第一项就会取消请求，正在读的响应流随之关闭，所以用blockingLast
        ResponseBody body = ApiClient.getInstance().getService().getStream(url).blockingLast();
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        long total = body.contentLength();
        long current = 0;
        InputStream is = body.byteStream();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            is.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[2048];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                current += len;
                // 长度未知时只回调已下载的大小
                onProgress(total > 0 ? (int) (current * 100 / total) : 0, current, total);
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        onSuccess((T) o);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {

    }

    /**
     * 下载进度（在下载线程回调）
     */
    public abstract void onProgress(int progress, long current, long total);

    public abstract void onSuccess(T file);

    public abstract void onFailure(Throwable e);
}
