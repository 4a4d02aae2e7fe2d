/*
 * greenDAO entity for plain text records grouped by type; identification holds the text itself.
 * daoId is the auto-increment key and stays null until insert.
 */
package com.ixtalin.greendaolibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 普通数据表：按类型存储的文本记录（如历史搜索关键词）
 */
@Entity
public class DaoNormalModel {

    /**
     * Long rather than long so a new record can carry null and get a generated key.
     */
    @Id(autoincrement = true)
    private Long daoId;
    private String type;//数据类型
    private String identification;//内容

    public DaoNormalModel(Long daoId, String type, String identification) {
        this.daoId = daoId;
        this.type = type;
        this.identification = identification;
    }

    public DaoNormalModel() {
    }

    public Long getDaoId() {
        return daoId;
    }

    public void setDaoId(Long daoId) {
        this.daoId = daoId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }
}
