package com.pingan.project.lib_circle.list.bean;

/**
 * One like of a post: who liked it.
 */
public class FavortItem {

    private String id;
    private User user;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    /**
     * The user who liked the post.
     */
    public static class User {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
