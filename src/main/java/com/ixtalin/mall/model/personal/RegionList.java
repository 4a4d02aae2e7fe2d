/*
 * Three-level region tree for the picker library's IPickerViewData: a province holds cities, and
 * each city holds areas. Every level has an id and a name, and getPickerViewText returns that name
 * as the row text. The province's name has no getter of its own and is read only through
 * getPickerViewText.
 */
package com.ixtalin.mall.model.personal;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Province with its cities and areas ("city_list").
 */
public class RegionList implements IPickerViewData {

    private String name;
    /**
     * Null unless filled from outside, so a picker fed from content and area_list should check
     * both lists.
     */
    private List<Citylist> content;
    private int id;

    public List<Citylist> getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Citylist implements IPickerViewData {

        private List<Area> area_list;
        private int id;
        private String name;

        public List<Area> getArea_list() {
            return area_list;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }

        public static class Area implements IPickerViewData {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public String getPickerViewText() {
                return name;
            }
        }
    }
}
