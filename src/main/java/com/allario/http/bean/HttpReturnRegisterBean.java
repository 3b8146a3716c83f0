/*
 * Objects read from the data part of the reply: the outer class only wraps UserinfoBean, whose
 * user_id and createtime fields keep their snake-case names, as do their getters and setters.
 */
package com.allario.http.bean;

/**
 * 注册/登录返回的 data: {"userinfo": {...}}
 */
public class HttpReturnRegisterBean {
    /**
     * Null until it is set, so a caller reading getUserinfo().getToken() must handle the case
     * where there is no user record.
     */
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Token, username, nickname, mobile, id and creation time of one user; the two long fields
     * read 0 until they are set.
     */
    public static class UserinfoBean {
        private String token;
        private String username;
        private String nickname;
        private String mobile;
        private long user_id;
        private long createtime;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }
    }
}
