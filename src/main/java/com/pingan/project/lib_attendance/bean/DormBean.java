/*
 * Models a three-level tree of one building, its floors and their rooms. Each level carries an id,
 * a display name, a plain name and three student counts: total, attended and not attended. A
 * building holds a list of FloorBean and each floor a list of RoomBean, so callers walk getFloor()
 * and then getRoom() to reach rooms. Counts are stored independently at every level. Nothing here
 * sums room counts into a floor or checks that attended plus not attended equals the total.
 */
package com.pingan.project.lib_attendance.bean;

import java.util.List;

public class DormBean {

    private String bld_id;
    /**
     * Each level keeps two names, a display form and a plain form. Which one a view shows is up to
     * the caller.
     */
    private String bld_show_name;
    private String bld_name;
    /**
     * These building-level totals are kept as set and are never recomputed from the floors.
     */
    private int build_stu_num;
    private int build_stu_att_num;
    private int build_stu_not_att_num;
    /**
     * This list may be null until set. getFloor returns this same list, so changes a caller makes
     * to it show up in the bean.
     */
    private List<FloorBean> floor;

    public String getBld_id() {
        return bld_id;
    }

    public String getBld_name() {
        return bld_name;
    }

    public String getBld_show_name() {
        return bld_show_name;
    }

    public int getBuild_stu_att_num() {
        return build_stu_att_num;
    }

    public int getBuild_stu_not_att_num() {
        return build_stu_not_att_num;
    }

    public int getBuild_stu_num() {
        return build_stu_num;
    }

    public List<FloorBean> getFloor() {
        return floor;
    }

    public void setBld_id(String bld_id) {
        this.bld_id = bld_id;
    }

    public void setBld_name(String bld_name) {
        this.bld_name = bld_name;
    }

    public void setBld_show_name(String bld_show_name) {
        this.bld_show_name = bld_show_name;
    }

    public void setBuild_stu_att_num(int build_stu_att_num) {
        this.build_stu_att_num = build_stu_att_num;
    }

    public void setBuild_stu_not_att_num(int build_stu_not_att_num) {
        this.build_stu_not_att_num = build_stu_not_att_num;
    }

    public void setBuild_stu_num(int build_stu_num) {
        this.build_stu_num = build_stu_num;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setFloor(List<FloorBean> floor) {
        this.floor = floor;
    }

    /**
     * One floor within a building, with the building's fields repeated one level down.
     */
    public static class FloorBean {

        private String floor_id;
        private String floor_show_name;
        private String floor_name;
        private int floor_stu_num;
        private int floor_stu_att_num;
        private int floor_stu_not_att_num;
        /**
         * The rooms on this floor. The list may be null and is shared by reference, the same as
         * the building's floor list.
         */
        private List<RoomBean> room;

        public String getFloor_id() {
            return floor_id;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public String getFloor_show_name() {
            return floor_show_name;
        }

        public int getFloor_stu_att_num() {
            return floor_stu_att_num;
        }

        public int getFloor_stu_not_att_num() {
            return floor_stu_not_att_num;
        }

        public int getFloor_stu_num() {
            return floor_stu_num;
        }

        public List<RoomBean> getRoom() {
            return room;
        }

        public void setFloor_id(String floor_id) {
            this.floor_id = floor_id;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public void setFloor_show_name(String floor_show_name) {
            this.floor_show_name = floor_show_name;
        }

        public void setFloor_stu_att_num(int floor_stu_att_num) {
            this.floor_stu_att_num = floor_stu_att_num;
        }

        public void setFloor_stu_not_att_num(int floor_stu_not_att_num) {
            this.floor_stu_not_att_num = floor_stu_not_att_num;
        }

        public void setFloor_stu_num(int floor_stu_num) {
            this.floor_stu_num = floor_stu_num;
        }

        public void setRoom(List<RoomBean> room) {
            this.room = room;
        }

        /**
         * The leaf of the tree: a room has counts but no child list.
         */
        public static class RoomBean {

            private String room_id;
            private String room_show_name;
            private String room_name;
            /**
             * The three counts are independent ints. A room set to 4 total and 3 attended still
             * reports whatever not-attended value it was given, not 1.
             */
            private int room_stu_num;
            private int room_stu_att_num;
            private int room_stu_not_att_num;

            public String getRoom_id() {
                return room_id;
            }

            public String getRoom_name() {
                return room_name;
            }

            public String getRoom_show_name() {
                return room_show_name;
            }

            public int getRoom_stu_att_num() {
                return room_stu_att_num;
            }

            public int getRoom_stu_not_att_num() {
                return room_stu_not_att_num;
            }

            public int getRoom_stu_num() {
                return room_stu_num;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public void setRoom_show_name(String room_show_name) {
                this.room_show_name = room_show_name;
            }

            public void setRoom_stu_att_num(int room_stu_att_num) {
                this.room_stu_att_num = room_stu_att_num;
            }

            public void setRoom_stu_not_att_num(int room_stu_not_att_num) {
                this.room_stu_not_att_num = room_stu_not_att_num;
            }

            public void setRoom_stu_num(int room_stu_num) {
                this.room_stu_num = room_stu_num;
            }
        }
    }
}
