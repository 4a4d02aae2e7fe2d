/*
 * Mutable holder for a picked media file's name, path and Uri; each field is null until set.
 */
package com.ixtalin.utilslibrary.model;

import android.net.Uri;

/**
 * 选取的媒体文件：名称、路径和 Uri
 */
public class MediaModel {
    private String name;
    private String path;
    private Uri uri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * ImageCompressor.compress reads this path; a null value sends compress to its fallback.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
