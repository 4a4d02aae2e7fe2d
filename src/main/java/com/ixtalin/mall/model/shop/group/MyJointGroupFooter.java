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

    public static class TeamUsersBean {

        private String avatar;
        private String desc;
        private int followPay_id;
        private int is_leader;
        private int is_lottery;
        private int is_serves_leader;
        private int level;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFollowPay_id(int followPay_id) {
            this.followPay_id = followPay_id;
        }

        public void setIs_leader(int is_leader) {
            this.is_leader = is_leader;
        }

        public void setIs_lottery(int is_lottery) {
            this.is_lottery = is_lottery;
        }

        public void setIs_serves_leader(int is_serves_leader) {
            this.is_serves_leader = is_serves_leader;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
