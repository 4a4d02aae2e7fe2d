/*
 * greenDAO entity linking one configured image to its remote address and local file, grouped by
 * type. identification together with type finds a service image, while id holds the business id
 * used by bulk deletes. jsonString can carry the related business data as JSON.
 */
package com.ixtalin.greendaolibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 配置图片数据表：一条记录对应一张本地缓存的配置图片
 */
@Entity
public class DaoPicModel {

    /**
     * Null on new records so the database assigns the key on insert.
     */
    @Id(autoincrement = true)
    private Long daoId;
    /**
     * Business id, distinct from daoId; deleteDaoPicModelDataById matches on it.
     */
    private int id;//业务数据id（跳转模型的id）
    private String identification;//图片标识
    private String localPicName;//本地文件名
    private String picUrl;//网络地址
    private String type;//图片类型
    /**
     * Absolute file path; BusinessInitializer sets it before inserting the record.
     */
    private String localPicPath;//本地文件路径
    private String jsonString;//业务数据json

    /**
     * Takes every field in declaration order, the form greenDAO's generated DAO uses when it reads
     * rows.
     */
    public DaoPicModel(Long daoId, int id, String identification, String localPicName, String picUrl,
                       String type, String localPicPath, String jsonString) {
        this.daoId = daoId;
        this.id = id;
        this.identification = identification;
        this.localPicName = localPicName;
        this.picUrl = picUrl;
        this.type = type;
        this.localPicPath = localPicPath;
        this.jsonString = jsonString;
    }

    /**
     * Used for service images with the identification repeated as file name; daoId stays null, id
     * stays 0 and localPicPath is set afterwards.
     */
    public DaoPicModel(String identification, String localPicName, String picUrl, String type) {
        this.identification = identification;
        this.localPicName = localPicName;
        this.picUrl = picUrl;
        this.type = type;
    }

    public DaoPicModel() {
    }

    public Long getDaoId() {
        return daoId;
    }

    public void setDaoId(Long daoId) {
        this.daoId = daoId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public String getLocalPicName() {
        return localPicName;
    }

    public void setLocalPicName(String localPicName) {
        this.localPicName = localPicName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocalPicPath() {
        return localPicPath;
    }

    public void setLocalPicPath(String localPicPath) {
        this.localPicPath = localPicPath;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }
}
