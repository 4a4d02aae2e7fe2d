/*
 * Holds an area's id, name, logo, description and image list, all settable, and tags itself with a
 * fixed type for a MultiTypeItem list.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.callback.MultiTypeItem;

import java.util.List;

/**
 * Team area shown on the left of the area list ("team/areas").
 */
public class GroupDivisionListFisrtModel implements MultiTypeItem {

    private String desc;
    private int id;
    private List<String> images;
    private String logo;
    private String name;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Fixed type value 3; GroupDivisionListSecondModel inherits every field but returns 4, so the
     * same data can be told apart by type alone. Changing either number affects any code that
     * branches on it.
     */
    @Override
    public int MultipleType() {
        return 3;
    }
}
