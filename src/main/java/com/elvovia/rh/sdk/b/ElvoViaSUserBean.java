/*
 * Holder filled field by field through setters. Until a setter runs, each string is null and
 * userID is 0.
 */
package com.elvovia.rh.sdk.b;

/**
 * The account behind a saved login token.
 */
public class ElvoViaSUserBean {
    /**
     * userID is a number and uid is a string; they are separate fields, set independently.
     */
    private int userID;
    private String uid;
    private String userName;
    private String token;
    private String nickname;
    private String email;
    private String mobile;
    private String password;
    /**
     * activeTime and createdTime are kept as strings in whatever form the caller passes, and
     * nothing here parses them.
     */
    private String activeTime;
    private String createdTime;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
