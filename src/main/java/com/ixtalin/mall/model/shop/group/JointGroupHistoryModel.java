/*
 * Holds a group-buy history. One FoundDescBean carries three description texts that apply to the
 * whole answer, and a list of ListBean entries describes each group. Each entry nests its own list
 * of TeamUsersBean members. Data passes down these three levels through plain accessors, with no
 * logic at any level.
 */
package com.ixtalin.mall.model.shop.group;

import java.util.List;

public class JointGroupHistoryModel {

    /**
     * A single object, not a list, so its three descriptions are shared by every entry in list.
     */
    private FoundDescBean found_desc;
    /**
     * Stays null until setList is called; an empty history and an unset one are different here.
     */
    private List<ListBean> list;

    public FoundDescBean getFound_desc() {
        return found_desc;
    }

    public void setFound_desc(FoundDescBean found_desc) {
        this.found_desc = found_desc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested so it can be created on its own; it holds only three description strings.
     */
    public static class FoundDescBean {

        private String leader_desc;
        private String lottery_desc;
        private String serves_leader_desc;

        public String getLeader_desc() {
            return leader_desc;
        }

        public void setLeader_desc(String leader_desc) {
            this.leader_desc = leader_desc;
        }

        public String getLottery_desc() {
            return lottery_desc;
        }

        public void setLottery_desc(String lottery_desc) {
            this.lottery_desc = lottery_desc;
        }

        public String getServes_leader_desc() {
            return serves_leader_desc;
        }

        public void setServes_leader_desc(String serves_leader_desc) {
            this.serves_leader_desc = serves_leader_desc;
        }
    }

    /**
     * One group in the history: a code, an id, a creation time, a status, an image and the
     * members.
     */
    public static class ListBean {

        /**
         * The code is kept as text, separate from the numeric found_id.
         */
        private String found_code_sub;
        private int found_id;
        /**
         * The time is kept as text with no parsing here, so any formatting or comparison is up to
         * callers.
         */
        private String add_time;
        /**
         * An int status whose meanings are decided by the code reading it; it defaults to 0.
         */
        private int status;
        private String found_image;
        /**
         * Each group carries its own member list, so member data is nested two levels below the
         * top object.
         */
        private List<TeamUsersBean> team_users;

        public String getFound_code_sub() {
            return found_code_sub;
        }

        public void setFound_code_sub(String found_code_sub) {
            this.found_code_sub = found_code_sub;
        }

        public int getFound_id() {
            return found_id;
        }

        public void setFound_id(int found_id) {
            this.found_id = found_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFound_image() {
            return found_image;
        }

        public void setFound_image(String found_image) {
            this.found_image = found_image;
        }

        public List<TeamUsersBean> getTeam_users() {
            return team_users;
        }

        public void setTeam_users(List<TeamUsersBean> team_users) {
            this.team_users = team_users;
        }

        /**
         * Nested inside ListBean, so it is addressed as
         * JointGroupHistoryModel.ListBean.TeamUsersBean.
         */
        public static class TeamUsersBean {
            private String desc;
            private int uid;
            private String avatar;
            private int level;
            /**
             * The is_ fields are ints rather than booleans, so code reading them must pick which
             * numbers count as set; all default to 0.
             */
            private int is_serves_leader;
            /**
             * Held as an int id for each member; nothing here links it to another model.
             */
            private int followPay_id;
            private int is_leader;
            /**
             * Like the other is_ flags, an unset value and an explicit 0 look the same.
             */
            private int is_lottery;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getIs_serves_leader() {
                return is_serves_leader;
            }

            public void setIs_serves_leader(int is_serves_leader) {
                this.is_serves_leader = is_serves_leader;
            }

            public int getFollowPay_id() {
                return followPay_id;
            }

            public void setFollowPay_id(int followPay_id) {
                this.followPay_id = followPay_id;
            }

            public int getIs_leader() {
                return is_leader;
            }

            public void setIs_leader(int is_leader) {
                this.is_leader = is_leader;
            }

            public int getIs_lottery() {
                return is_lottery;
            }

            public void setIs_lottery(int is_lottery) {
                this.is_lottery = is_lottery;
            }
        }
    }
}
