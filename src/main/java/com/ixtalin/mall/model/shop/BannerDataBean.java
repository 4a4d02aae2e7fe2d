/*
 * Describes one banner slide. The type value picks video or picture; videoLink and videoBitmap
 * serve the video case and imagePath the picture, and position records where the slide sits in the
 * preview.
 */
package com.ixtalin.mall.model.shop;

import android.graphics.Bitmap;

/**
 * Slide of the product detail banner: a picture or a video.
 */
public class BannerDataBean {

    private String imagePath;
    private int position;//图片预览的位置
    private int type;//1:视频 其它:图片
    /**
     * An android Bitmap held in memory, unlike the string fields, so every slide that is kept
     * keeps its bitmap alive.
     */
    private Bitmap videoBitmap;
    private String videoLink;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getVideoBitmap() {
        return videoBitmap;
    }

    public void setVideoBitmap(Bitmap videoBitmap) {
        this.videoBitmap = videoBitmap;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }
}
