/*
 * Carries the quick-choice section: title texts, a type number and its entries, and reports kind
 * 6. Its entries are plain FastInfoChoseModel objects, not row types, so the whole section forms a
 * single row.
 */
package com.ixtalin.mall.model.home.multiple;

import com.ixtalin.mall.callback.MultiTypeItem;
import com.ixtalin.mall.model.home.FastInfoChoseModel;

import java.util.List;

/**
 * Quick-choice section of the home list (fastInfo).
 */
public class MultipleFastInfoChoseModel implements MultiTypeItem {

    private String fastInfo;
    /**
     * No initializer, so this is null unless it is filled; callers should check it before
     * iterating.
     */
    private List<FastInfoChoseModel> fastList;
    private String fastMark;
    private String fastName;
    private int type;

    public String getFastInfo() {
        return fastInfo;
    }

    public List<FastInfoChoseModel> getFastList() {
        return fastList;
    }

    public String getFastMark() {
        return fastMark;
    }

    public String getFastName() {
        return fastName;
    }

    public int getType() {
        return type;
    }

    @Override
    public int MultipleType() {
        return 6;
    }
}
