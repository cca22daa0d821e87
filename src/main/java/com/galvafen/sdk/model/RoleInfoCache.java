/*
 * Single shared holder for the role data that UserManager.submitExtraData last reported, plus the
 * default strings that UserManager and PayManager use to fill role and payment fields the game
 * does not supply. vip is read back when a payment is built.
 */
package com.galvafen.sdk.model;

/**
 * description:角色信息缓存类 <br>
 */
class RoleInfoCache {

    /**
     * These defaults are written into every submitted UserExtraData and PayParams, replacing
     * whatever values the caller gave.
     */
    static final String DEFAULT_PARTY_ID = "1";
    static final String DEFAULT_PARTY_NAME = "无";
    static final String DEFAULT_SERVER_ID = "1";
    static final String DEFAULT_PROFESSION_ID = "0";
    static final String DEFAULT_PROFESSION = "无";
    static final String DEFAULT_GENDER = "无";
    static final String DEFAULT_PARTY_ROLE_ID = "0";
    static final String DEFAULT_PARTY_ROLE_NAME = "无";
    static final String DEFAULT_FRIEND_LIST = "无";
    static final int DEFAULT_INT_FLAG = 1;

    static final String DEFAULT_STATUS = "0";


    //缓存角色信息


    private static RoleInfoCache instance = null;


    private RoleInfoCache() {
    }

    /**
     * Creates the one instance on first use. The method lock alone already serializes callers.
     */
    public static synchronized RoleInfoCache getInstance() {
        if (instance == null) {
            synchronized (Object.class) {
                if (instance == null) {
                    instance = new RoleInfoCache();
                }
            }
        }
        return instance;
    }


    /**
     * Writes through the static instance, which is the same object as this once getInstance has
     * run. Each field is replaced, including with null.
     */
    void update(String sid, String sn, String rid, String rn, String rl,  String vip) {
        instance.setServerId(sid);
        instance.setServerName(sn);
        instance.setRoleId(rid);
        instance.setRoleName(rn);
        instance.setRoleLevel(rl);
        instance.setVip(vip);
    }

    String getServerId() {
        return serverId;
    }

    void setServerId(String serverId) {
        this.serverId = serverId;
    }

    String getServerName() {
        return serverName;
    }

    void setServerName(String serverName) {
        this.serverName = serverName;
    }

    String getRoleId() {
        return roleId;
    }

    void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    String getRoleName() {
        return roleName;
    }

    void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    String getRoleLevel() {
        return roleLevel;
    }

    void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Stays "1" until the first update, so a payment made before any role submission carries vip
     * "1".
     */
    private String vip = "1";
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
}
