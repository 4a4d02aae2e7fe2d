/*
 * Wraps one CourseErectModel so it can be passed around as a MultiTypeItem, tagged by a fixed type
 * code.
 */
package com.ixtalin.mall.model.businesschool.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.businesschool.CourseErectModel;

public class MultipleCourseErectBean implements MultiTypeItem {

    private CourseErectModel courseErectModel;

    public CourseErectModel getCourseErectModel() {
        return courseErectModel;
    }

    public void setCourseErectModel(CourseErectModel courseErectModel) {
        this.courseErectModel = courseErectModel;
    }

    /**
     * Always 4, whether or not a model has been set.
     */
    @Override
    public int MultipleType() {
        return 4;
    }
}
