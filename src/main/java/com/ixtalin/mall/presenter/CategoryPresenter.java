/*
 * Loads the category tree from the server and spreads it over two lists owned by the attached
 * fragment. The left list gets one entry per top-level category. The right list gets, for each
 * top-level category, a header row followed by one row per child. After both lists are filled,
 * recordGroupPositions maps each header's ordinal to its index in the right list, and
 * getGroupPositions exposes that map so a group number can be turned into a right-list index. The
 * fragment must be set through persenterStart first, and loadCategories appends to the fragment's
 * lists without clearing them.
 */
package com.ixtalin.mall.presenter;

import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.category.CategoryModel;
import com.ixtalin.mall.model.category.LeftCategoryVo;
import com.ixtalin.mall.model.category.RightCategoryVo;
import com.ixtalin.mall.ui.fragment.main.CategoryFragment;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.List;

public class CategoryPresenter extends BaseMallPresenter {
    private CategoryFragment fragment;
    /**
     * Maps a 0-based group ordinal to the index of that group's header in the right list;
     * SparseIntArray.put overwrites an existing key, and the map is never cleared.
     */
    private SparseIntArray groupPositions = new SparseIntArray();

    @Override
    public void persenterStart(Object mountObject) {
        // The mount object is cast unchecked, so it has to be a CategoryFragment.
        setFragment((CategoryFragment) mountObject);
    }

    @Override
    public void persenterDestory() {

    }

    public void setFragment(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 加载数据
     */
    public void loadCategories() {
        String url = ApiUrl.buildUrl("category");
        RequestClient.getInstance().getWithQuery(url,
                null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestId, Object object) {
                        // Late responses for a detached view are dropped before any list is
                        // touched.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (null == object) {
                            return;
                        }

                        // The anonymous TypeToken subclass keeps the generic List<CategoryModel>
                        // type, so Gson builds CategoryModel elements rather than maps.
                        List<CategoryModel> categories = new Gson().fromJson(object.toString(), new TypeToken<List<CategoryModel>>() {
                        }.getType());
                        // With a null or empty result nothing is added and no adapter is notified.
                        if (categories != null && categories.size() > 0) {
                            CategoryModel parentCategory;
                            for (int i = 0; i < categories.size(); i++) {
                                parentCategory = categories.get(i);
                                // Only the first top-level category uses the three-argument
                                // constructor with true; every other one uses the two-argument
                                // form.
                                if (i == 0) {
                                    fragment.getLeftList().add(new LeftCategoryVo(parentCategory.getId(),
                                            parentCategory.getCate_name(), true));
                                } else {
                                    fragment.getLeftList().add(new LeftCategoryVo(parentCategory.getId(),
                                            parentCategory.getCate_name()));
                                }
                            }

                            for (int i = 0; i < categories.size(); i++) {
                                parentCategory = categories.get(i);
                                CategoryModel.ChildrenBean childrenBean = null;
                                // Each parent adds a header row (type 1) and then its children
                                // (type 2), all tagged with the parent's index as fakePosition.
                                // Example: parent A with children a1 and a2, then parent B with
                                // child b1, gives rows A, a1, a2, B, b1 with fakePositions 0, 0,
                                // 0, 1, 1.
                                fragment.getRightList().add(createGroupItem(parentCategory.getId(), parentCategory.getCate_name(), i));
                                for (int childIndex = 0; childIndex < parentCategory.getChildren().size(); childIndex++) {
                                    childrenBean = parentCategory.getChildren().get(childIndex);
                                    fragment.getRightList().add(createChildItem(childrenBean.getId(), childrenBean.getCate_name(), childrenBean.getPic(), i));
                                }
                            }

                            // Positions are recorded only after both loops, once the right list is
                            // in its final order.
                            recordGroupPositions(fragment.getRightList());

                            fragment.getLeftAdapter().notifyDataSetChanged();
                            fragment.getRightAdapter().notifyDataSetChanged();
                        }
                        // hideLoading runs for any non-null body, including one that parses to an
                        // empty list.
                        fragment.hideLoading();
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int requestId, String reason) {
                        if (!isViewAttached()) {
                            return;
                        }
                        fragment.hideLoading();
                    }
                },
                this);
    }

    /**
     * 记录每个分组标题在右侧列表中的位置
     */
    private void recordGroupPositions(List<RightCategoryVo> list) {
        // Headers are found by item type 1 in list order, and the nth header is stored under key
        // n; with the rows A, a1, a2, B, b1 this stores 0→0 and 1→3.
        if (null != list) {
            int groupPosition = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getItemType() == 1) {
                    groupPositions.put(groupPosition, i);
                    groupPosition++;
                }
            }
        }
    }

    /**
     * Item type 1 is what recordGroupPositions searches for, so header rows must keep it.
     */
    private RightCategoryVo createGroupItem(String id, String title, int fakePosition) {
        RightCategoryVo itemVo = new RightCategoryVo();
        itemVo.setId(id);
        itemVo.setTitle(title);
        itemVo.setItemType(1);
        itemVo.setFakePosition(fakePosition);
        return itemVo;
    }

    /**
     * Child rows use item type 2 and also carry an image; their fakePosition is the parent's
     * index, not their own.
     */
    private RightCategoryVo createChildItem(String id, String title, String image, int fakePosition) {
        RightCategoryVo itemVo = new RightCategoryVo();
        itemVo.setId(id);
        itemVo.setTitle(title);
        itemVo.setImage(image);
        itemVo.setItemType(2);
        itemVo.setFakePosition(fakePosition);
        return itemVo;
    }


    /**
     * Returns the presenter's own map rather than a copy, so callers see entries written by later
     * loads.
     */
    public SparseIntArray getGroupPositions() {
        return groupPositions;
    }

}
