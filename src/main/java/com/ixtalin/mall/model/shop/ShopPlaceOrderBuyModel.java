/*
 * Holds the values sent for a buy-now request: product, quantity, attribute key, promotion ids and
 * a news flag. All eight fields are Strings, whereas ChoseGroupSpecesModel keeps the same names as
 * ints, so moving values between the two needs conversion.
 */
package com.ixtalin.mall.model.shop;

public class ShopPlaceOrderBuyModel {
    private String productId;
    /**
     * The quantity is text here, so nothing stops a non-numeric or empty value; callers must
     * validate it before relying on it.
     */
    private String cartNum;
    private String uniqueId;
    private String secKillId;
    private String bargainId;
    private String combinationId;
    /**
     * A String, while ChoseGroupSpecesModel keeps news as an int, so the two classes do not share
     * a type for it.
     */
    private String news;
    private String pinkId;

    public  String getPinkId() {
        return pinkId;
    }

    public void setPinkId(String pinkId) {
        this.pinkId = pinkId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCartNum() {
        return cartNum;
    }

    public void setCartNum(String cartNum) {
        this.cartNum = cartNum;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getSecKillId() {
        return secKillId;
    }

    public void setSecKillId(String secKillId) {
        this.secKillId = secKillId;
    }

    public String getBargainId() {
        return bargainId;
    }

    public void setBargainId(String bargainId) {
        this.bargainId = bargainId;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }
}
