package com.ixtalin.mall.model.home;

/**
 * Entry of the home quick-choice section (fastList).
 */
public class FastInfoChoseModel {

    private String cate_name;
    private int id;
    private String pic;

    public String getCate_name() {
        return cate_name;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }
}
