package com.ixtalin.networklibrary.networkpackge.observer.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * 带上传进度的文件请求体
 */
public class ProgressRequestBody<T> extends RequestBody {

    private File file;
    private ProgressCallback<T> callback;

    public ProgressRequestBody(File file, ProgressCallback<T> callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long written = 0;
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                sink.write(buffer, 0, len);
                written += len;
                if (callback != null) {
                    callback.onProgress(written, total);
                }
            }
        } finally {
            in.close();
        }
    }
}
