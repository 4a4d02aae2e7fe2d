/*
 * Downloads a batch of images, given as three lists matched by index (URL, file name, folder), to
 * disk on a new thread and reports the outcome on the main thread. startDownload snapshots the
 * lists into the singleton's fields, and downloadImages captures them for one background run. Each
 * entry whose target stays inside its folder is fetched over HTTP; a 200 response replaces any
 * existing file, while other codes leave it alone. A batch with no exceptions ends in
 * BusinessInitializer.onPictureDownloadComplete; any exception stops the batch, flags the picture
 * download as failed and reports the error.
 */
package com.ixtalin.baflibrary.picture;

import com.ixtalin.baflibrary.business.BusinessInitializer;
import com.ixtalin.collectionexceptionlibrary.CrashReporter;
import com.ixtalin.modellibrary.model.crash.ErrorModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片下载器
 */
public class ImageDownloader {

    /**
     * Parallel lists indexed together: entry i downloads imageUrls[i] to
     * savePaths[i]/fileNames[i], and every startDownload replaces all three.
     */
    private List<String> imageUrls = new ArrayList<>();//图片网络地址
    private List<String> fileNames = new ArrayList<>();//存储的文件名
    private List<String> savePaths = new ArrayList<>();//存储的文件地址（文件的路径）


    public static ImageDownloader instance;//单例

    /**
     * Lazily creates the shared instance, checking again under the class lock before creating it.
     */
    public static ImageDownloader getInstance() {
        if (instance == null) {
            synchronized (ImageDownloader.class) {
                if (instance == null) {
                    instance = new ImageDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载本次更新所需的资源文件-----
     *
     * @param imageUrls 下载的网络图片地址
     */
    public void startDownload(List<String> imageUrls, List<String> fileNames, List<String> savePaths) {
        // Each list is copied, so changes the caller makes to its own lists afterwards don't alter
        // this batch; the name and path lists must be at least as long as imageUrls, since the
        // loop indexes all three by the same position.
        this.imageUrls = new ArrayList<>(imageUrls);
        this.fileNames = new ArrayList<>(fileNames);
        this.savePaths = new ArrayList<>(savePaths);
        downloadImages();
    }


    /**
     * 批量下载图片
     */
    private void downloadImages() {
        // These locals pin this batch's lists, so a later startDownload that swaps the fields does
        // not change a download already running.
        final List<String> batchUrls = imageUrls;
        final List<String> batchNames = fileNames;
        final List<String> batchPaths = savePaths;
        // just emits a single "" item, and observeOn(newThread) moves the map step, and with it
        // all network and file work, off the calling thread.
        Observable.just("")
                .observeOn(Schedulers.newThread())
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return downloadAll((String) o);
                    }

                    public Boolean downloadAll(String pushConfigUrl) throws Exception {
                        List<String> imageUrls = batchUrls;
                        List<String> fileNames = batchNames;
                        List<String> savePaths = batchPaths;
                        for (int i = 0; i < imageUrls.size(); i++) {
                            // Entries whose name is null or would resolve outside their folder are
                            // skipped without stopping the batch.
                            if (!isInsideFolder(savePaths.get(i), fileNames.get(i))) {
                                continue;
                            }
                            URL url = new URL(imageUrls.get(i));
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            try {
                            // 15000 ms bounds the connect step only; getResponseCode sends the
                            // request.
                            connection.setConnectTimeout(15000);
                            int code = connection.getResponseCode();
                            // Non-200 responses skip the entry without touching the existing file,
                            // since deletion happens only inside this branch.
                            if (code == 200) {
                                InputStream inputStream = connection.getInputStream();
                                File deleteFile = new File(savePaths.get(i), fileNames.get(i));//根据存储的名称删除本地已经存在的相同文件名的文件
                                if (deleteFile.exists()) {
                                    deleteFile.delete();
                                }
                                //根据地址拼接出具体的文件名
                                File saveFile = new File(savePaths.get(i), fileNames.get(i));
                                //判断文件的父级文件目录是否存在（具体文件名的所在路径）
                                if (!saveFile.getParentFile().exists()) {
                                    // Parent folders are created on demand, e.g. for the first
                                    // download into a folder that does not exist yet.
                                    saveFile.getParentFile().mkdirs();
                                }
                                if (!saveFile.exists()) {
                                    saveFile.createNewFile();
                                }
                                //创建文件输出流
                                FileOutputStream fos = new FileOutputStream(saveFile);
                                BufferedInputStream bis = new BufferedInputStream(inputStream);
                                byte[] buffer = new byte[1024];
                                int len;
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream; the finally block closes all three streams even when
                                // copying throws, and the exception still propagates and ends the
                                // batch.
                                try {
                                    while ((len = bis.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                    }
                                    fos.flush();
                                } finally {
                                    // 关流
                                    fos.close();
                                    bis.close();
                                    inputStream.close();
                                }
                            }
                            } finally {
                                // Runs whether the response was 200 or not and whether or not the
                                // copy failed.
                                connection.disconnect();
                            }
                        }
                        // Reached only when every entry was processed without an exception; true
                        // becomes the single onNext value.
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object aBoolean) {
                        onDownloadFinished((Boolean) aBoolean);
                    }

                    // Any exception from the background step, such as a malformed URL, an I/O
                    // failure or a name/path list shorter than the URL list, ends here, and
                    // onComplete is then not called.
                    @Override
                    public void onError(Throwable e) {
                        /**
                         * 通知图片下载失败
                         */
                        BusinessInitializer.getInstance().setPictureDownloadSuccess(false);

                        ErrorModel errorModel = new ErrorModel();
                        errorModel.setDesc("图片下载的Config接口失败");
                        CrashReporter.getInstance().reportModel(errorModel, e);

                    }

                    // Called after onNext only when the whole batch finished without an error.
                    @Override
                    public void onComplete() {
                        /*
                         * 批量下载完成
                         */
                        BusinessInitializer.getInstance().onPictureDownloadComplete();
                    }

                    /***
                     * 下载完成
                     * @param aBoolean
                     */
                    public void onDownloadFinished(Boolean aBoolean) {

                    }
                });

    }

    /**
     * 判断文件名拼接后的文件是否位于存储目录之内
     */
    private static boolean isInsideFolder(String folderPath, String fileName) throws IOException {
        // A null name is rejected before any File is built.
        if (fileName == null) {
            return false;
        }
        String base = new File(folderPath, ".").getCanonicalPath();
        String target = new File(folderPath, fileName).getCanonicalPath();
        // Both sides are canonical, so ".." segments and symbolic links are resolved first.
        // Example: folder /data/pics with "a.png" gives /data/pics/a.png, which starts with
        // /data/pics/ and passes; "../x.png" gives /data/x.png and fails. The trailing separator
        // keeps a sibling such as /data/pics2/a.png from matching.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }


}
