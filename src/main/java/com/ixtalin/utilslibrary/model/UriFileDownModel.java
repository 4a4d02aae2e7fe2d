/*
 * Immutable pairing of a saved file with the Uri under which it was added to the album.
 */
package com.ixtalin.utilslibrary.model;

import android.net.Uri;

import java.io.File;

/**
 * 保存好的文件和它在相册（MediaStore）中的 Uri
 */
public class UriFileDownModel {
    private final File file;
    private final Uri uri;

    public UriFileDownModel(File file, Uri uri) {
        this.file = file;
        this.uri = uri;
    }

    public File getFile() {
        return file;
    }

    public Uri getUri() {
        return uri;
    }
}
