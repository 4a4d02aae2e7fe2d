/*
 * Has the same shape as the first-info section, but for hot products: name, mark and info strings,
 * a HotProductModel list and an int type, reported as MultiTypeItem code 9.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.HotProductModel;

import java.util.List;

public class MultipleLikeInfoModel implements MultiTypeItem {

    private String hotName;
    private String hotMark;
    private String hotInfo;

    /**
     * The list reference is stored directly, so later changes to that list show through the
     * getter.
     */
    private List<HotProductModel> hotProduct;
    /**
     * Kept apart from MultipleType(): a value of, say, 3 stored here still leaves MultipleType()
     * at 9.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHotName() {
        return hotName;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public String getHotMark() {
        return hotMark;
    }

    public void setHotMark(String hotMark) {
        this.hotMark = hotMark;
    }

    public String getHotInfo() {
        return hotInfo;
    }

    public void setHotInfo(String hotInfo) {
        this.hotInfo = hotInfo;
    }

    public List<HotProductModel> getHotProduct() {
        return hotProduct;
    }

    public void setHotProduct(List<HotProductModel> hotProduct) {
        this.hotProduct = hotProduct;
    }


    @Override
    public int MultipleType() {
        return 9;
    }
}
