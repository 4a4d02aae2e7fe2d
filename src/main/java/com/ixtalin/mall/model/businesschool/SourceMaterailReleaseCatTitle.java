/*
 * Carries one source-material category tab, a display name and a numeric id, with getters only.
 */
package com.ixtalin.mall.model.businesschool;

/**
 * Source-material category tab ("business/course_material_cat").
 */
public class SourceMaterailReleaseCatTitle {

    private String cate_name;
    private int id;

    public String getCate_name() {
        return cate_name;
    }

    public int getId() {
        return id;
    }
}
