/*
 * Carries one course article category tab, a display name and a numeric id, with getters only and
 * no setters.
 */
package com.ixtalin.mall.model.businesschool;

/**
 * Course article category tab ("business/course_article_cat").
 */
public class CourseArticleCatModel {

    private String cate_name;
    private int id;

    public String getCate_name() {
        return cate_name;
    }

    public int getId() {
        return id;
    }
}
