/*
 * Builds named multipart file parts for uploads, either around a caller-supplied progress-tracking
 * body or from a file whose content type is guessed from its name.
 */
package com.ixtalin.networklibrary.networkpackge.builder;

import com.ixtalin.networklibrary.networkpackge.observer.upload.ProgressRequestBody;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 构建上传文件的表单part
 */
public class FileRequestBuilder {

    public static FileRequestBuilder instance;

    /**
     * Lazily creates the shared builder, which holds no state.
     */
    public static FileRequestBuilder getInstance() {
        if (instance == null) {
            synchronized (FileRequestBuilder.class) {
                if (instance == null) {
                    instance = new FileRequestBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 带上传进度的文件part
     */
    public MultipartBody.Part createPart(String partName, File file, ProgressRequestBody body) {
        // The file only supplies the part's filename; content and type come from body.
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    /**
     * 普通文件part
     */
    public MultipartBody.Part createFilePart(String partName, File file) {
        // Guessed from the extension alone, e.g. photo.png gives image/png, while an unknown
        // extension yields null and falls back to application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
