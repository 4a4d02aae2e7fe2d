/*
 * Resolves and creates app-private subdirectories, lists and deletes files in them, copies picked
 * media into them, and publishes files to the shared media store. getDirectory underlies the
 * directory helpers; copyToDirectory and addToAlbum both stream through copyToFile and copy, which
 * close both streams. copyToDirectory works on an IO thread and answers on the main thread, while
 * addToAlbum runs on the caller's thread and reports failure as null.
 */
package com.ixtalin.utilslibrary.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixtalin.utilslibrary.listener.OnConvertListener;
import com.ixtalin.utilslibrary.model.MediaModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 应用目录管理：所有目录都在应用的外部文件目录下（没有外部存储时用内部 files 目录），
 * 例如 appConfig/Pictures、splashConfig/Pictures、crash、download
 */
public class AppDirectoryManager {
    public static AppDirectoryManager instance;

    public static AppDirectoryManager getInstance() {
        if (instance == null) {
            synchronized (AppDirectoryManager.class) {
                if (instance == null) {
                    instance = new AppDirectoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 子目录，不存在时创建
     */
    public File getDirectory(Context context, String sub) {
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback to internal files.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public String getDirPath(Context context, String sub) {
        return getDirectory(context, sub).getAbsolutePath();
    }

    /**
     * 崩溃日志目录
     */
    public String getCrashLogDir(Context context) {
        return getDirPath(context, "crash");
    }

    /**
     * 安装包下载目录
     */
    public String getDownloadDir(Context context) {
        return getDirPath(context, "download");
    }

    /**
     * 目录下的文件，目录为空或不存在时返回空列表
     */
    public List<File> listFiles(String dirPath) {
        // A fresh list is returned even for a null path, so callers can iterate without a null
        // check.
        List<File> files = new ArrayList<>();
        if (dirPath == null) {
            return files;
        }
        // listFiles returns null for a missing path or one that is not a directory; subdirectories
        // are skipped below, so only direct child files are listed.
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public List<String> getFilePaths(String dirPath) {
        List<String> paths = new ArrayList<>();
        for (File file : listFiles(dirPath)) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /**
     * 准备写入的文件：建好上级目录，删除旧文件
     */
    public void prepareFile(String path) {
        File file = new File(path);
        // A path with no parent part, such as a bare file name, skips the directory step.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 删除文件，目录则连同其中的内容一起删除
     */
    public void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted depth first because File.delete removes only empty directories; for
        // a plain file listFiles is null and just the file is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 本地已有但数据库中没有记录的图片：删除，下次同步时重新下载并记录
     */
    public void handleExistingFile(File file) {
        deleteFile(file);
    }

    /**
     * 把选取的媒体文件复制到应用目录 envDir 下，在主线程回调复制后的 List&lt;MediaModel&gt;；
     * 复制失败的文件保留原来的路径
     */
    public void copyToDirectory(final Context context, final List<MediaModel> medias, final String envDir, final OnConvertListener listener) {
        Observable.fromCallable(new Callable<List<MediaModel>>() {
            @Override
            public List<MediaModel> call() {
                List<MediaModel> result = new ArrayList<>();
                File dir = getDirectory(context, envDir);
                for (MediaModel media : medias) {
                    // A media without a name gets IMG_<time>_<index>.jpg, the index being the
                    // count of items handled before it, e.g. the third item gets _2; a name
                    // matching an existing file overwrites it.
                    String name = media.getName() != null ? media.getName() : "IMG_" + System.currentTimeMillis() + "_" + result.size() + ".jpg";
                    File target = new File(dir, name);
                    try {
                        // A content Uri is preferred over the path; with neither usable, opening
                        // throws and the item keeps its original fields.
                        InputStream in = media.getUri() != null
                                ? context.getContentResolver().openInputStream(media.getUri())
                                : new FileInputStream(media.getPath());
                        copyToFile(in, target);
                        MediaModel copied = new MediaModel();
                        copied.setName(name);
                        copied.setPath(target.getAbsolutePath());
                        copied.setUri(Uri.fromFile(target));
                        result.add(copied);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The result keeps the input order and size, since each item adds exactly
                        // one entry, copied or original.
                        result.add(media);
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediaModel>>() {
                    @Override
                    public void accept(List<MediaModel> result) {
                        listener.onConverted(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Reached when the callable itself throws, e.g. in the directory lookup,
                        // and then the listener gets the untouched input list.
                        listener.onConverted(medias);
                    }
                });
    }

    /**
     * 把文件加入系统相册（envDir 如 Environment.DIRECTORY_PICTURES / DIRECTORY_MOVIES），返回其 Uri，失败时为 null
     */
    public Uri addToAlbum(Context context, File file, String envDir) {
        // The MIME type comes from the file extension; with no known extension, the MOVIES
        // directory means video/mp4 and any other directory image/jpeg.
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType == null) {
            mimeType = Environment.DIRECTORY_MOVIES.equals(envDir) ? "video/mp4" : "image/jpeg";
        }
        // Video types go to the video collection and everything else, including non-image types,
        // to the images collection.
        Uri collection = mimeType.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        try {
            // From Android 10 the bytes are written through the resolver into the new row under
            // RELATIVE_PATH envDir; a null insert result is returned as null with nothing copied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, envDir);
                Uri uri = resolver.insert(collection, values);
                if (uri != null) {
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, resolver.openOutputStream(uri));
                    } catch (Exception e) {
                        in.close();
                        resolver.delete(uri, null, null);
                        throw e;
                    }
                }
                return uri;
            }
            // Before Android 10 the file is copied into the public envDir directory and the row
            // points at that copy's absolute path through DATA.
            File dir = Environment.getExternalStoragePublicDirectory(envDir);
            dir.mkdirs();
            File target = new File(dir, file.getName());
            copyToFile(new FileInputStream(file), target);
            values.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
            return resolver.insert(collection, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the input if the output cannot be opened, since copy, which closes both, is then
     * never reached.
     */
    private static void copyToFile(InputStream in, File target) throws IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(target);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copy(in, out);
    }

    /**
     * Streams in 8 KiB chunks and closes both streams in every case, so the caller must not use
     * either afterwards.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
