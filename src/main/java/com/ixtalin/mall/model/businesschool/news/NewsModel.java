/*
 * Carries one news entry: add time, id, images and title. The same type serves both list items and
 * banners, and all of its fields are read-only.
 */
package com.ixtalin.mall.model.businesschool.news;

import java.util.List;

/**
 * News list item and news banner ("article/hot/list", "article/banner/list").
 */
public class NewsModel {

    /**
     * A String, so it is shown as given, with no parsing done here.
     */
    private String add_time;
    private int id;
    private List<String> image_input;
    private String title;

    public String getAdd_time() {
        return add_time;
    }

    public int getId() {
        return id;
    }

    public List<String> getImage_input() {
        return image_input;
    }

    public String getTitle() {
        return title;
    }
}
