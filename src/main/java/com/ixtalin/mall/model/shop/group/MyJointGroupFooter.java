/*
 * Carries one team order's footer-row data: cart id, express url, order id, the team members and a
 * remaining-time value, all filled through setters. It takes part in a multi-type list through
 * MultiTypeItem by reporting the fixed type code 3. Team members reuse the team history member
 * shape through an empty subclass.
 */
package com.ixtalin.mall.model.shop.group;

import com.ixtalin.mall.callback.MultiTypeItem;

import java.util.List;

/**
 * Footer row of a team order with its members.
 */
public class MyJointGroupFooter implements MultiTypeItem {

    private String carId;
    private String express_url;
    private String order_id;
    private List<TeamUsersBean> team_users;
    /**
     * Only a setter exists for left_time, so nothing outside can read it back through this class.
     */
    private long left_time;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getExpress_url() {
        return express_url;
    }

    public void setExpress_url(String express_url) {
        this.express_url = express_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public List<TeamUsersBean> getTeam_users() {
        return team_users;
    }

    public void setTeam_users(List<TeamUsersBean> team_users) {
        this.team_users = team_users;
    }

    public void setLeft_time(long left_time) {
        this.left_time = left_time;
    }

    @Override
    public int MultipleType() {
        return 3;
    }

    /** A team member, as the team history lists it. */
    public static class TeamUsersBean extends JointGroupHistoryModel.ListBean.TeamUsersBean {
    }
}
