/*
 * Wraps a whole list of CoursePartitionModel entries as a single MultiTypeItem, so the list
 * travels as one item rather than one item per entry.
 */
package com.ixtalin.mall.model.businesschool.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.businesschool.CoursePartitionModel;

import java.util.List;

public class MultipleCoursePartitionBean implements MultiTypeItem {


    private List<CoursePartitionModel>coursePartitionModelList;

    public List<CoursePartitionModel> getCoursePartitionModelList() {
        return coursePartitionModelList;
    }

    public void setCoursePartitionModelList(List<CoursePartitionModel> coursePartitionModelList) {
        this.coursePartitionModelList = coursePartitionModelList;
    }

    /**
     * Returns 2, the same code that MultipleMenu returns.
     */
    @Override
    public int MultipleType() {
        return 2;
    }
}
