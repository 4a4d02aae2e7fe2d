/*
 * Carries one top-level product category with its name, String id and child categories; each child
 * has a name, an id and a picture. Ids here are Strings, unlike the int ids of most other models
 * shown.
 */
package com.ixtalin.mall.model.category;

import java.util.List;

/**
 * Top-level product category with its children ("category").
 */
public class CategoryModel {

    private String cate_name;
    /**
     * No initializer, so this is null unless it is filled; callers must check it before walking
     * the children.
     */
    private List<ChildrenBean> children;
    private String id;

    public String getCate_name() {
        return cate_name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public static class ChildrenBean {

        private String cate_name;
        private String id;
        private String pic;

        public String getCate_name() {
            return cate_name;
        }

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }
    }
}
