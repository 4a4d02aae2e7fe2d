/*
 * Carries one vertical course section: its category name, id, intro text and list of course cards.
 * Every field has only a getter, so an instance holds exactly what it was built with.
 */
package com.ixtalin.mall.model.businesschool;

import java.util.List;

/**
 * Vertical course section of the business-school page (course_erect).
 */
public class CourseErectModel {

    private String cate_name;
    private List<CourseListBean> course_list;
    private int id;
    private String intr;

    public String getCate_name() {
        return cate_name;
    }

    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public int getId() {
        return id;
    }

    public String getIntr() {
        return intr;
    }

    /**
     * One course card of the section. Unlike the horizontal section's card, it also carries share
     * and study counts.
     */
    public static class CourseListBean {

        private int id;
        private String image_input;
        /**
         * Stored as an int, not a boolean, and nothing here limits it to 0 or 1.
         */
        private int is_lock;
        private int share_num;
        private int study_num;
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

        public int getShare_num() {
            return share_num;
        }

        public int getStudy_num() {
            return study_num;
        }

        public String getTitle() {
            return title;
        }
    }
}
