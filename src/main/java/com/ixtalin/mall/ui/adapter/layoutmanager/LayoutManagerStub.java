/*
 * Declares an empty class, with no fields or methods, in the layoutmanager package.
 */
package com.ixtalin.mall.ui.adapter.layoutmanager;

public class LayoutManagerStub {
}
