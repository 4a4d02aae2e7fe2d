/*
 * Holds the member levels as a list. Each level has an id, name, image, discount text, a list of
 * tasks with a name and number, and an is_clear flag, all read-only. TaskBean sits beside the list
 * rather than inside it: it groups a reach count with a list of task progress entries, each
 * carrying finish, name, number, new number, speed and type title. No field here has a setter, so
 * values stay at Java defaults unless filled from outside.
 */
package com.ixtalin.mall.model.personal;

import java.util.List;

/**
 * Member levels and upgrade tasks ("user/level/grade").
 */
public class MemberLevel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String discount_text;
        private int id;
        private String image;
        private String name;
        private List<TaskList> task_list;
        private boolean is_clear;

        public String getDiscount_text() {
            return discount_text;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public List<TaskList> getTask_list() {
            return task_list;
        }

        public boolean isIs_clear() {
            return is_clear;
        }

        public static class TaskList {

            private int number;
            private String real_name;

            public int getNumber() {
                return number;
            }

            public String getReal_name() {
                return real_name;
            }
        }
    }

    public static class TaskBean {

        private int reach_count;
        private List<TaskInfo> task;

        public int getReach_count() {
            return reach_count;
        }

        public List<TaskInfo> getTask() {
            return task;
        }

        /**
         * finish, number, new_number and speed are plain ints. The class neither derives nor
         * checks one from another, so any progress ratio must be computed by the caller.
         */
        public static class TaskInfo {

            private int finish;
            private String name;
            private int new_number;
            private int number;
            private int speed;
            private String task_type_title;

            public int getFinish() {
                return finish;
            }

            public String getName() {
                return name;
            }

            public int getNew_number() {
                return new_number;
            }

            public int getNumber() {
                return number;
            }

            public int getSpeed() {
                return speed;
            }

            public String getTask_type_title() {
                return task_type_title;
            }
        }
    }
}
