/*
 * Wraps a horizontal course section as one list row: a category name, an id and course cards.
 * Every field has a setter, so a caller fills the row field by field. The row reports kind 3 from
 * MultipleType.
 */
package com.ixtalin.mall.model.businesschool.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.businesschool.CourseSidewaysModel;

import java.util.List;

/**
 * Selected-courses row of the business-school page, copied from a CourseSidewaysModel.
 */
public class MultipleCourseSidewaysBean implements MultiTypeItem {

    private String cate_name;
    private List<CourseSidewaysModel.CourseListBean> course_list;
    private int id;

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public List<CourseSidewaysModel.CourseListBean> getCourse_list() {
        return course_list;
    }

    /**
     * Stores the given list reference, not a copy, so later changes to the caller's list show up
     * here too.
     */
    public void setCourse_list(List<CourseSidewaysModel.CourseListBean> course_list) {
        this.course_list = course_list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the fixed kind 3. This differs from the home banner row's 1 and the activity row's
     * 4, so callers that branch on this value can tell these rows apart.
     */
    @Override
    public int MultipleType() {
        return 3;
    }
}
