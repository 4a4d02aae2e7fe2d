/*
 * Bundles a section's name, info and mark strings with a list of FirstInfoRecyclerlistModel rows
 * and an int type, exposed as one MultiTypeItem whose code is always 10.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.FirstInfoRecyclerlistModel;

import java.util.List;

public class MultipleFirstInfoModel implements MultiTypeItem {

    private String firstName;
    /**
     * This String is distinct from HomeModel's firstInfo field, which holds this whole object.
     */
    private String firstInfo;
    private String firstMark;

    private List<FirstInfoRecyclerlistModel> firstList;
    /**
     * Defaults to 0 when never set and has no effect on MultipleType(), which returns 10 for every
     * instance.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstInfo() {
        return firstInfo;
    }

    public void setFirstInfo(String firstInfo) {
        this.firstInfo = firstInfo;
    }

    public String getFirstMark() {
        return firstMark;
    }

    public void setFirstMark(String firstMark) {
        this.firstMark = firstMark;
    }

    public List<FirstInfoRecyclerlistModel> getFirstList() {
        return firstList;
    }

    public void setFirstList(List<FirstInfoRecyclerlistModel> firstList) {
        this.firstList = firstList;
    }


    @Override
    public int MultipleType() {
        return 10;
    }
}
