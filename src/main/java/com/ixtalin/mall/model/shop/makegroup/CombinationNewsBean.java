/*
 * Holds a name and a list of news strings, read through getters only; both stay null if unset.
 */
package com.ixtalin.mall.model.shop.makegroup;

import java.util.List;

/**
 * Group-buy news (combination_news).
 */
public class CombinationNewsBean {

    private List<String> list;
    private String name;

    public List<String> getList() {
        return list;
    }

    public String getName() {
        return name;
    }
}
