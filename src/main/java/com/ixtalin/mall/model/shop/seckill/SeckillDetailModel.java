/*
 * Bundles what a seckill product page needs: store info, attribute lists, a per-key attribute
 * combination map, reply data and counts, and an end-state pair. Everything is read-only except
 * combinationModelMap, which has a setter and can be replaced after the object is built. The
 * nested IsSeckillEndBean and StoreInfoBean hold the end state and the product fields.
 */
package com.ixtalin.mall.model.shop.seckill;

import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;
import com.ixtalin.mall.model.shop.ShopDetailReplayModel;

import java.util.List;
import java.util.Map;

/**
 * Seckill product detail ("seckill/detail/<id>").
 */
public class SeckillDetailModel {

    /**
     * Keys are strings mapping to ProductAttrCombinationModel; the setter swaps the whole map, not
     * single entries.
     */
    private Map<String, ProductAttrCombinationModel> combinationModelMap;
    private IsSeckillEndBean isSeckillEnd;
    private List<ProductAttrModel> productAttr;
    private ShopDetailReplayModel reply;
    /**
     * replyChance and replyCount are plain ints that stay 0 when the data leaves them out.
     */
    private int replyChance;
    private int replyCount;
    private StoreInfoBean storeInfo;

    public Map<String, ProductAttrCombinationModel> getCombinationModelMap() {
        return combinationModelMap;
    }

    public void setCombinationModelMap(Map<String, ProductAttrCombinationModel> combinationModelMap) {
        this.combinationModelMap = combinationModelMap;
    }

    public IsSeckillEndBean getIsSeckillEnd() {
        return isSeckillEnd;
    }

    public List<ProductAttrModel> getProductAttr() {
        return productAttr;
    }

    public ShopDetailReplayModel getReply() {
        return reply;
    }

    public int getReplyChance() {
        return replyChance;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public StoreInfoBean getStoreInfo() {
        return storeInfo;
    }

    /**
     * Pairs an int status with a long stop value; this class gives no meaning to particular status
     * codes.
     */
    public static class IsSeckillEndBean {

        private int status;
        /**
         * Kept as a long, so values beyond the int range fit.
         */
        private long stop;

        public int getStatus() {
            return status;
        }

        public long getStop() {
            return stop;
        }
    }

    /**
     * Product fields for the detail page: ot_price, price and total are strings, counts are ints,
     * and userCollect is a boolean read through isUserCollect.
     */
    public static class StoreInfoBean {

        private String code_base;
        private String description;
        private String image;
        private List<String> images;
        private String ot_price;
        private String price;
        private int product_id;
        private int quota;
        private int quota_show;
        private int stock;
        private String title;
        private String total;
        private String unit_name;
        /**
         * Defaults to false when the data leaves it out.
         */
        private boolean userCollect;

        public String getCode_base() {
            return code_base;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public List<String> getImages() {
            return images;
        }

        public String getOt_price() {
            return ot_price;
        }

        public String getPrice() {
            return price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getQuota() {
            return quota;
        }

        public int getQuota_show() {
            return quota_show;
        }

        public int getStock() {
            return stock;
        }

        public String getTitle() {
            return title;
        }

        public String getTotal() {
            return total;
        }

        public String getUnit_name() {
            return unit_name;
        }

        public boolean isUserCollect() {
            return userCollect;
        }
    }
}
