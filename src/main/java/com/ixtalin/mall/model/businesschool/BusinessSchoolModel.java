/*
 * Holds the data for a course page as one object: a banner list, three separately typed course
 * lists and a keyword string, each exposed through a plain getter and setter pair. Nothing is
 * validated or defaulted, so any list left unset reads back as null.
 */
package com.ixtalin.mall.model.businesschool;

import com.ixtalin.mall.model.home.BannerBean;

import java.util.List;

public class BusinessSchoolModel {

    /**
     * Banner entries reuse the home package's BannerBean type rather than a course-specific one.
     */
    private List<BannerBean> course_banner;

    private List<CoursePartitionModel>course_partition;

    private List<CourseSidewaysModel>course_sideways;

    private List<CourseErectModel> course_erect;

    /**
     * Stored as given; no parsing or splitting happens here.
     */
    private String index_keywords;

    public String getIndex_keywords() {
        return index_keywords;
    }

    public void setIndex_keywords(String index_keywords) {
        this.index_keywords = index_keywords;
    }

    public List<BannerBean> getCourse_banner() {
        return course_banner;
    }

    public void setCourse_banner(List<BannerBean> course_banner) {
        this.course_banner = course_banner;
    }

    public List<CoursePartitionModel> getCourse_partition() {
        return course_partition;
    }

    public void setCourse_partition(List<CoursePartitionModel> course_partition) {
        this.course_partition = course_partition;
    }

    public List<CourseSidewaysModel> getCourse_sideways() {
        return course_sideways;
    }

    public void setCourse_sideways(List<CourseSidewaysModel> course_sideways) {
        this.course_sideways = course_sideways;
    }

    public List<CourseErectModel> getCourse_erect() {
        return course_erect;
    }

    public void setCourse_erect(List<CourseErectModel> course_erect) {
        this.course_erect = course_erect;
    }
}
