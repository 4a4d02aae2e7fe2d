/*
 * Describes one product line for order display: an image, a name, a count, and two strings named
 * sign and request_sign, each with its own accessor.
 */
package com.ixtalin.mall.model.order;

import android.graphics.drawable.Drawable;

/**
 * projectImage holds an in-memory Android Drawable, not an address, so the image must be loaded
 * before it is set here.
 */
public class OrderProject {
    //商品图片
    private Drawable projectImage;
    private String request_sign;

    public String getRequest_sign() {
        return request_sign;
    }

    public void setRequest_sign(String request_sign) {
        this.request_sign = request_sign;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The field is declared after its accessors; declaration order has no effect in Java.
     */
    private String sign;
    //商品名称
    private String projectName;
    //商品数量
    private String projectCount;

    public Drawable getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(Drawable projectImage) {
        this.projectImage = projectImage;
    }

    /**
     * projectCount is text, so any caller that needs arithmetic must parse it. A non-numeric value
     * fails at that parse, not here.
     */
    public String getProjectCount() {
        return projectCount;
    }

    public void setProjectCount(String projectCount) {
        this.projectCount = projectCount;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
