package com.velvaro.sys.sdk.bean;

/**
 * STAND-IN for the center channel SDK's role data.
 */
public class SCRoleInfo {
    private final String roleName;
    private final int roleLevel;
    private final String serverId;
    private final int money;

    public SCRoleInfo(String roleName, int roleLevel, String serverId, int money) {
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.money = money;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public String toString() {
        return "roleName=" + roleName + " roleLevel=" + roleLevel + " serverId=" + serverId + " money=" + money;
    }
}
