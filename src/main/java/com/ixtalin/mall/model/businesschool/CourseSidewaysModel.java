/*
 * Carries one horizontal course section: a category name, an id and a list of course cards, all
 * with getters only. MultipleCourseSidewaysBean holds a list of this type's cards in the same
 * three fields.
 */
package com.ixtalin.mall.model.businesschool;

import java.util.List;

/**
 * Horizontal course section of the business-school page (course_sideways).
 */
public class CourseSidewaysModel {

    private String cate_name;
    private List<CourseListBean> course_list;
    private int id;

    public String getCate_name() {
        return cate_name;
    }

    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public int getId() {
        return id;
    }

    /**
     * A smaller course card with only an id, image, lock flag and title. The vertical section's
     * card adds share and study counts.
     */
    public static class CourseListBean {

        private int id;
        private String image_input;
        private int is_lock;
        private String title;

        public int getId() {
            return id;
        }

        public String getImage_input() {
            return image_input;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public String getTitle() {
            return title;
        }
    }
}
