/*
 * One attribute with its attr_name and attr_value list. Each value carries its attr text, the
 * index positions set through setCurrentIndex and setParentIndex, and a check flag set through
 * setCheck.
 */
package com.ixtalin.mall.model.shop;

import java.util.List;

/**
 * Product attribute with its values (productAttr).
 */
public class ProductAttrModel {

    private String attr_name;
    private List<AttrValueBean> attr_value;

    public String getAttr_name() {
        return attr_name;
    }

    public List<AttrValueBean> getAttr_value() {
        return attr_value;
    }

    public static class AttrValueBean {

        private String attr;
        /**
         * Example, if indexes count from 0: for attributes colour then size, the second size value
         * has parentIndex 1 and currentIndex 1.
         */
        private int currentIndex;//在属性值中的位置
        private int parentIndex;//所属属性的位置
        /**
         * Starts false and changes only through setCheck.
         */
        private boolean check;//是否选中

        public String getAttr() {
            return attr;
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        public int getParentIndex() {
            return parentIndex;
        }

        public void setParentIndex(int parentIndex) {
            this.parentIndex = parentIndex;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
