/*
 * Value object built by the auth step. The seven-argument constructor marks success and fills the
 * identity fields. isBindCard and statusIDC are set afterwards through setters and stay 0 until
 * then.
 */
package com.elvovia.rh.sdk.b;

/**
 * The user that the auth server verified. The no-arg form stands for a failed verification.
 */
public class ElvoViaLoginBean {
    /**
     * Set only by the constructors, so the constructor that ran decides isSuc. ElvoViaVSDK starts
     * the play-time service only when it is true.
     */
    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    private String extension;
    private String suid;
    private int isBindCard;
    private int statusIDC;

    /**
     * Every other field keeps its default, null or 0, in a failed bean.
     */
    public ElvoViaLoginBean() {
        this.suc = false;
    }

    public ElvoViaLoginBean(int userID, String sdkUserID, String username, String sdkUserName,
                            String token, String extension, String suid) {
        this.suc = true;
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
        this.suid = suid;
    }

    public boolean isSuc() {
        return suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSuid() {
        return suid;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    public void setStatusIDC(int statusIDC) {
        this.statusIDC = statusIDC;
    }
}
