/*
 * Carries one news article's content, image list, share texts and title, plus one linked product
 * in a nested class. Every field has only a getter, so the object stays as it was built.
 * store_info stays null unless it is filled, so callers must check it before reading the product.
 */
package com.ixtalin.mall.model.businesschool.news;

import java.util.List;

/**
 * News article detail ("article/details/<id>") with its linked product.
 */
public class NewsDetailModel {

    private String content;
    /**
     * Holds a list of strings here, while CourseArticleDetailModel's field of the same name holds
     * a single String.
     */
    private List<String> image_input;
    private String share_synopsis;
    private String share_title;
    private String share_url;
    private StoreInfoBean store_info;
    private String title;

    public String getContent() {
        return content;
    }

    public List<String> getImage_input() {
        return image_input;
    }

    public String getShare_synopsis() {
        return share_synopsis;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public StoreInfoBean getStore_info() {
        return store_info;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The linked product. Its prices are Strings kept as given, so any arithmetic or comparison on
     * them needs parsing first.
     */
    public static class StoreInfoBean {

        private int id;
        private String image;
        private String ot_price;
        private String price;
        private String store_name;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getOt_price() {
            return ot_price;
        }

        public String getPrice() {
            return price;
        }

        public String getStore_name() {
            return store_name;
        }
    }
}
