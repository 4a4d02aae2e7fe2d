/*
 * Collects what a team-opening chooser needs into one mutable object: the product's attribute
 * list, a string-keyed map of attribute combinations, title, image, price, the min and max people
 * counts and three ids. Every field has a setter, and no constructor or check links them, so a
 * caller fills it piece by piece, and nothing here stops people_min from exceeding people_max.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;

import java.util.List;
import java.util.Map;

/**
 * Data of the open-a-team popup.
 */
public class GroupOpenALeageModel {

    /**
     * The getter and setter pass the same map reference, so a change made through either reaches
     * this model; it is null until set.
     */
    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    /**
     * found_id, id and productId are separate ints that default to 0; nothing here relates them.
     */
    private int found_id;
    private int id;
    private String image;
    private int people_max;
    private int people_min;
    private String price;
    private List<ProductAttrModel> productAttr;
    private int productId;
    private String title;

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public int getFound_id() {
        return found_id;
    }

    public void setFound_id(int found_id) {
        this.found_id = found_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPeople_max() {
        return people_max;
    }

    public void setPeople_max(int people_max) {
        this.people_max = people_max;
    }

    public int getPeople_min() {
        return people_min;
    }

    public void setPeople_min(int people_min) {
        this.people_min = people_min;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<ProductAttrModel> getProductAttr() {
        return productAttr;
    }

    public void setProductAttr(List<ProductAttrModel> productAttr) {
        this.productAttr = productAttr;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
