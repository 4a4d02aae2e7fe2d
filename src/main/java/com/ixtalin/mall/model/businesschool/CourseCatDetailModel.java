/*
 * Carries one course entry: an id, an image string, a title, study and share counters, and two int
 * flags, each read and written through matching accessors with no checks.
 */
package com.ixtalin.mall.model.businesschool;

public class CourseCatDetailModel {

    private int id;
    private String image_input;
    /**
     * Counters are plain ints, so an unset value reads as 0 and no range is enforced; a negative
     * value set here is kept as is.
     */
    private int study_num;
    private int share_num;
    /**
     * The flags are ints rather than booleans, and this class gives no meaning to any value beyond
     * storing it.
     */
    private int is_top;

    private String title;
    private int is_lock;


    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_input() {
        return image_input;
    }

    public void setImage_input(String image_input) {
        this.image_input = image_input;
    }

    public int getStudy_num() {
        return study_num;
    }

    public void setStudy_num(int study_num) {
        this.study_num = study_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }
}
