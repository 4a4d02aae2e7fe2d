/*
 * Holds a read-only entry with a head image, a name and a url string, none of which has a setter.
 */
package com.ixtalin.mall.model.shop;

/**
 * Customer service entry ("unified/service/list").
 */
public class CustomerServiceModel {

    private String headimg;
    private String name;
    private String url;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
