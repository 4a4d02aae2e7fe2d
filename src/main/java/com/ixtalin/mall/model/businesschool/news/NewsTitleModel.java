/*
 * Carries one news category tab, its numeric id and its title, both with getters only.
 */
package com.ixtalin.mall.model.businesschool.news;

/**
 * News category tab ("article/category/list").
 */
public class NewsTitleModel {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
