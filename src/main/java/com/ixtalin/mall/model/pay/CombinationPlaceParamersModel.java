/*
 * Bundles string parameters for a group-buy order: found, follow type, team, combination and join
 * ids, plus cart ids. Implementing Serializable lets an instance be passed whole through Java
 * serialization.
 */
package com.ixtalin.mall.model.pay;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields changes it and breaks reading older serialized forms.
 */
public class CombinationPlaceParamersModel implements Serializable {
    private String foundId;
    private String followType;

    public String getFoundId() {
        return foundId;
    }

    public void setFoundId(String foundId) {
        this.foundId = foundId;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    /**
     * teamId : 1        拼团 id > 0 是
     * combinationId : 5        拼团 id > 0 是
     * pinkId : 5        要参团组队的id 没有0是
     */

    private String teamId;
    /**
     * The ids are Strings, so per the comment "none" for pinkId arrives as the text "0", not as a
     * null or empty value.
     */
    private String combinationId;
    private String pinkId;
    /**
     * carIds is one String, so several cart ids must be joined by the caller; no separator is
     * fixed here.
     */
    private String carIds;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getPinkId() {
        return pinkId;
    }

    public void setPinkId(String pinkId) {
        this.pinkId = pinkId;
    }

    public String getCarIds() {
        return carIds;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }
}
