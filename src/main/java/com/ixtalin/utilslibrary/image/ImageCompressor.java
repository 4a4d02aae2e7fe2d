/*
 * Draws views into bitmaps, saves bitmaps as JPEG in the pictures directory and registers them
 * with the album, downscales and recompresses picked images, and grabs a frame from a video. The
 * file and decoding work in saveBitmap, loadVideoThumbnail and compress runs on an RxJava io
 * thread, and each callback is delivered on the main thread. AppDirectoryManager supplies the
 * directories and the album Uri. On failure saveBitmap and loadVideoThumbnail only print the error
 * and skip their callback, while compress falls back to the original files.
 */
package com.ixtalin.utilslibrary.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;

import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.utilslibrary.listener.BitmapCallback;
import com.ixtalin.utilslibrary.listener.OnCompressListener;
import com.ixtalin.utilslibrary.listener.OnFileSavedListener;
import com.ixtalin.utilslibrary.model.MediaModel;
import com.ixtalin.utilslibrary.model.UriFileDownModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 图片处理：视图截图、保存到相册、压缩、视频第一帧。耗时的工作在 io 线程，回调在主线程
 */
public class ImageCompressor {
    // 小于此大小的图片不压缩
    private static final long IGNORE_SIZE = 100 * 1024;
    // 压缩后长边不超过此像素
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality used for compressed copies; saveBitmap writes at 100 instead.
     */
    private static final int QUALITY = 80;

    public static ImageCompressor instance;

    /**
     * Lazily creates one shared instance, checking again under the class lock.
     */
    public static ImageCompressor getInstance() {
        if (instance == null) {
            synchronized (ImageCompressor.class) {
                if (instance == null) {
                    instance = new ImageCompressor();
                }
            }
        }
        return instance;
    }

    /**
     * 把视图画成 Bitmap（白色底）；还没有布局的视图先按内容测量布局
     */
    public Bitmap captureView(View view) {
        // A view that has not been laid out has zero size. Measuring with UNSPECIFIED lets it take
        // the size its content wants before it is laid out at the origin.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Each side is clamped to at least 1 because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives transparent areas a white background once the bitmap is saved as
        // JPEG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 保存为 jpg 并加入相册
     */
    public void saveBitmap(final Context context, final Bitmap bitmap, final OnFileSavedListener listener) {
        Observable.fromCallable(new Callable<UriFileDownModel>() {
            @Override
            public UriFileDownModel call() throws Exception {
                File dir = AppDirectoryManager.getInstance().getDirectory(context, Environment.DIRECTORY_PICTURES);
                // Named by the current time in milliseconds.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Pairs the written file with the Uri that addToAlbum returns for it.
                return new UriFileDownModel(file, AppDirectoryManager.getInstance().addToAlbum(context, file, Environment.DIRECTORY_PICTURES));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UriFileDownModel>() {
                    @Override
                    public void accept(UriFileDownModel model) {
                        listener.onFileSaved(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only the stack trace is printed, and onFileSaved is not
                        // called.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 截图并保存到相册
     */
    public void saveViewToFile(Context context, View view, OnFileSavedListener listener) {
        saveBitmap(context, captureView(view), listener);
    }

    /**
     * 文件能否解码为图片
     */
    public boolean isValidImage(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode reads the header without allocating pixels. outWidth and outHeight
        // are set to -1 when the file cannot be decoded.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    public Bitmap getBitmap(String path) {
        // A full decode. BitmapFactory returns null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 取视频（网络地址或本地路径）的第一帧
     */
    public void loadVideoThumbnail(final String videoUrl, final BitmapCallback callback) {
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Any address starting with http, https included, uses the network data source
                    // with an empty header map. Everything else is treated as a local path.
                    if (videoUrl.startsWith("http")) {
                        retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(videoUrl);
                    }
                    return retriever.getFrameAtTime();
                } finally {
                    // Released in finally so the retriever's resources are freed even when
                    // setDataSource or frame extraction throws.
                    retriever.release();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) {
                        callback.onBitmapLoaded(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * 压缩图片，targetDir 为 null 时放在应用的 compress 目录；回调 List&lt;File&gt;，与 medias 一一对应
     */
    public void compress(final Context context, final List<MediaModel> medias, final String targetDir, final OnCompressListener listener) {
        Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                // Without targetDir, output goes to the "compress" directory from
                // AppDirectoryManager. mkdirs creates the directory if needed, and its result is
                // not checked.
                File dir = targetDir != null ? new File(targetDir) : AppDirectoryManager.getInstance().getDirectory(context, "compress");
                dir.mkdirs();
                List<File> files = new ArrayList<>();
                for (int i = 0; i < medias.size(); i++) {
                    // The index i in the name keeps the files of one batch distinct within the
                    // same millisecond. Adding in loop order keeps the list aligned with medias.
                    files.add(compressFile(new File(medias.get(i).getPath()), new File(dir, "compress_" + System.currentTimeMillis() + "_" + i + ".jpg")));
                }
                return files;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> files) {
                        listener.onCompressed(files);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // On any failure the callback still fires, with the original files.
                        // Entries with a null path are skipped, so this list can be shorter than
                        // medias. A null path in the loop above throws when new File is called,
                        // and execution comes here.
                        List<File> files = new ArrayList<>();
                        for (MediaModel media : medias) {
                            if (media.getPath() != null) {
                                files.add(new File(media.getPath()));
                            }
                        }
                        listener.onCompressed(files);
                    }
                });
    }

    /**
     * 缩小到长边不超过 MAX_SIDE 并以 jpg 保存；小图或无法解码的文件原样返回
     */
    private File compressFile(File source, File target) throws Exception {
        // Files of 102400 bytes or less are returned untouched, so the result may mix originals
        // and compressed copies.
        if (source.length() <= IGNORE_SIZE) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For a 4000 px side: 4000 > 1280, then
        // 2000 > 1280, then 1000, so sampleSize is 4. Power-of-two steps can land well under
        // MAX_SIDE. An unreadable header gives -1, so the loop does not run.
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        // Null means the file could not be decoded, so the original file is returned.
        if (bitmap == null) {
            return source;
        }
        FileOutputStream out = new FileOutputStream(target);
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        out.close();
        // Recycled once written, because the bitmap is not handed to the caller.
        bitmap.recycle();
        return target;
    }
}
