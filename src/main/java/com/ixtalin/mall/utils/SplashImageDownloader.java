/*
 * Downloads a set of splash images from remote URLs into the app's "splashConfig/Pictures"
 * directory, all inside the constructor. The URL and name lists are paired by index: the image
 * from imageUrls.get(i) is saved under imageNames.get(i), so the names list must be at least as
 * long as the URL list. Downloads run one after another on the calling thread, and the constructor
 * returns only after the loop ends or an I/O error stops it.
 */
package com.ixtalin.mall.utils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import com.ixtalin.app.AppContext;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;

public class SplashImageDownloader {

    /**
     * These are parallel lists; index i of one belongs to index i of the other.
     */
    private List<String> imageUrls,imageNames;

    public SplashImageDownloader(List<String> imageUrls, List<String> imageNames) {
        this.imageUrls = imageUrls;
        this.imageNames = imageNames;
        downloadImages();
    }

    private void downloadImages() {
        // If either list is null, nothing is downloaded and no error is raised.
        if (imageNames != null && imageUrls != null){
            InputStream in = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection conn = null;
            String path = AppDirectoryManager.getInstance().getDirPath(AppContext.getContext(), "splashConfig/Pictures");

            // One try wraps the whole loop, so the first IOException abandons every remaining URL,
            // not just the current one.
            try {
                for (int i = 0; i < imageUrls.size(); i++) {

                    URL url = new URL(imageUrls.get(i));
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(15_000);
                    // A response other than 200 skips that image and leaves any earlier copy on
                    // disk untouched.
                    if (conn.getResponseCode() == 200){

                        in = conn.getInputStream();
                        // The old copy is deleted only after the server answered 200, but before
                        // the body is read. An error during the copy can therefore leave a partial
                        // file in its place.
                        File rmOld = new File(path,imageNames.get(i));
                        if(rmOld.exists()){
                            rmOld.delete();
                        }
                        File file = new File(path, imageNames.get(i));
                        // This creates the splash directory on first use so that the file can be
                        // created.
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fileOutputStream = new FileOutputStream(file);

                        BufferedInputStream bis = new BufferedInputStream(in);
                        // The body is copied in 1 KB chunks until read returns -1 at end of
                        // stream.
                        byte[] buffer = new byte[1024];
                        int len;
                        //write file
                        while ((len = bis.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                        // Streams are closed inside each iteration so that every image releases
                        // its handles before the next request starts.
                        fileOutputStream.close();
                        bis.close();
                        in.close();
                    }
                    conn.disconnect();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // These calls cover an exception thrown mid-copy, which skips the closes above.
                // Closing a stream that the loop already closed is harmless.
                closeQuietly(fileOutputStream);
                closeQuietly(in);
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Closes a stream and only prints any IOException. A null argument is ignored, so the finally
     * block can call this before the streams were ever opened.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
