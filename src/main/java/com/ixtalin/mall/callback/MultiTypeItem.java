/*
 * Lets an item report an int type code through MultipleType.
 */
package com.ixtalin.mall.callback;

public interface MultiTypeItem {
    int MultipleType();
}
