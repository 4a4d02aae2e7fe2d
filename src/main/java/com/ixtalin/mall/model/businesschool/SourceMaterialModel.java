/*
 * Carries one material post: author, texts, a picture list or video links, and a link text, plus
 * the jump fields of its base model. Two values can change after the object is built: the collect
 * flag, through setIs_collect, and the list position, through setPosition.
 */
package com.ixtalin.mall.model.businesschool;

import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;

import java.util.List;

/**
 * One source-material post ("materialCircle" of "business/course_material_list"): pictures or a video, and
 * its link, whose jump fields and id come from the base model.
 */
public class SourceMaterialModel extends JumpABusinessBaseModel {

    private String author;
    private String author_img;
    /**
     * Has a setter, so the collect state can be flipped on the held object. Nothing here passes
     * that change on to anything else.
     */
    private int is_collect;
    /**
     * An int flag beside link_desc. Nothing here ties the two together, so link_desc may hold text
     * while is_link is 0.
     */
    private int is_link;
    private String link_desc;
    /**
     * No initializer, so this is null unless it is filled; callers should check it before
     * iterating.
     */
    private List<String> material_img;
    /**
     * Defaults to 0 until setPosition is called, so a caller that reads it first gets the first
     * row's index.
     */
    private int position;//列表中的位置
    private String synopsis;
    private String title;
    private int type;
    private String video_cover;
    private String video_url;

    public String getAuthor() {
        return author;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_link() {
        return is_link;
    }

    public String getLink_desc() {
        return link_desc;
    }

    public List<String> getMaterial_img() {
        return material_img;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }
}
