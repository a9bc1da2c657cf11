/*
 * Mutable holder that the game fills and passes to ElvoViaVUser.submitExtraData. That method keeps
 * it, hands it to the channel plugin, and sends it to the level-flow server on a new thread. Unset
 * fields stay null or 0.
 */
package com.elvovia.rh.sdk.b;

/**
 * The role data the game submits.
 */
public class ElvoViaUserExtraBean {
    /**
     * Read by ElvoViaVUser and passed as submitExtraY's first argument, alongside the bean that
     * carries it.
     */
    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Role level and VIP are strings, while serverID and moneyNum are ints. A caller passing
     * numbers must convert them to text for these fields.
     */
    private String roleLevel;
    private String roleVIP;
    private int moneyNum;
    private String roleGameName;
    private String others;
    private String gameName;
    /**
     * mroleCTime and roleLevelMTime hold times as strings exactly as the game gives them, with no
     * parsing or checking here.
     */
    private String mroleCTime;
    private String roleLevelMTime;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getRoleGameName() {
        return roleGameName;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getMroleCTime() {
        return mroleCTime;
    }

    public void setMroleCTime(String mroleCTime) {
        this.mroleCTime = mroleCTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }
}
