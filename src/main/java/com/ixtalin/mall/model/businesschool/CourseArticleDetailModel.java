/*
 * Carries one course article's detail: cover, media links, counters, share texts and related
 * products. Most fields only have getters, so they keep the values the object was built with. The
 * like flag and the like count also have setters, so code holding the object can change these two
 * in place without rebuilding the whole detail.
 */
package com.ixtalin.mall.model.businesschool;

import com.ixtalin.mall.model.shop.GoodListBean;

import java.util.List;

/**
 * Course article detail ("business/course_article_detail"): text, video or audio plus share texts.
 */
public class CourseArticleDetailModel {

    /**
     * Held as a long, unlike the String add_time of NewsModel, so callers must format it
     * themselves before showing it.
     */
    private long add_time;
    /**
     * No initializer, so this is null unless it is filled when the object is built; callers should
     * check it before iterating. Each element has the fields of a recommended product.
     */
    private List<ArticleRelevantGoods> article_relevant_goods;
    /**
     * The six share strings are returned exactly as stored, with no defaults, so any of them may
     * be null.
     */
    private String article_share_desc;
    private String article_share_header;
    private String article_share_invite;
    private String article_share_logo;
    private String article_share_name;
    private String article_share_watch;
    private String audio_brief;
    private String audio_name;
    private String audio_url;
    private int id;
    private String image_input;
    /**
     * Read and written through getIsLike and setIsLike. It stays in step with like_num only if
     * callers update both, because no method here links the two.
     */
    private int isLike;
    private int isPower;
    /**
     * Changed only through setLike_num. Nothing here adds or subtracts, so a caller that flips
     * isLike must work out and set the new count itself.
     */
    private int like_num;
    private int share_num;
    private int study_num;
    private String title;
    /**
     * Nothing here checks this value, so any other int passes through unchanged and neither media
     * link is chosen by this class.
     */
    private int type;//2:视频 3:音频
    private String video_url;
    private String web_url;

    public long getAdd_time() {
        return add_time;
    }

    public List<ArticleRelevantGoods> getArticle_relevant_goods() {
        return article_relevant_goods;
    }

    public String getArticle_share_desc() {
        return article_share_desc;
    }

    public String getArticle_share_header() {
        return article_share_header;
    }

    public String getArticle_share_invite() {
        return article_share_invite;
    }

    public String getArticle_share_logo() {
        return article_share_logo;
    }

    public String getArticle_share_name() {
        return article_share_name;
    }

    public String getArticle_share_watch() {
        return article_share_watch;
    }

    public String getAudio_brief() {
        return audio_brief;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getId() {
        return id;
    }

    public String getImage_input() {
        return image_input;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsPower() {
        return isPower;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public int getStudy_num() {
        return study_num;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    /** A product under the article: the fields of a recommended product. */
    public static class ArticleRelevantGoods extends GoodListBean {
    }
}
