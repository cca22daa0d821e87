/*
 * Carries the server and role details that are reported and handed back to users, as plain mutable
 * fields with one getter and one setter each. No setter checks or converts its input, so required
 * fields can still be left unset. toString joins nearly every field into one bracketed line for
 * logging.
 */
package com.galvafen.sdk.common.bean;

/**
 * <p>上报数据和返回用户的数据模型类</p>
 * <p>√：非必传，×：必传</p>
 */
public class UserExtraData {

    /**
     * Every String field starts as null and shows as "null" in toString until a setter fills it.
     */
    private String serverID; //服务器Id（√）
    private String serverName;//服务器名字（√）
    private String roleID;//角色Id（√）
    private String roleName;//角色名称（×）
    private String roleLevel;//角色等级（×）
    private String moneyNum;//角色元宝数量（√）
    /**
     * Being a primitive long, an unset value reads as 0 rather than null.
     */
    private long roleCTime;//创建角色时间戳或者角色进入游戏的时间戳（×）
    private long roleLevelIMTime;//角色等级升级时间戳，如果没升级直接传创建角色时间戳或者角色进入游戏的时间戳（×）
    private String power;//角色的战斗力
    private String professionID;//职业ID
    private String profession;//已废弃，职业名称
    private String gender;//已废弃，性别
    private String vip;//角色vip等级（√）
    private String partyID;//已废弃，帮派Id
    private String partyName;//已废弃，帮派名称（√）
    private String partyRoleID;//已废弃（√），角色帮派等级Id
    private String partyRoleName;//已废弃（√），角色帮派等级
    private String friendList;//用户的好友列表（√）
    /**
     * A primitive int, so it reads 0 until setDataType is called.
     */
    private int dataType;//上报类型
    private String openId;


    /**
     * 区服Id(存在服务器多开情况，保证唯一id即可，与原服有区别)
     */
    public String getServerID() {
        return serverID;
    }

    /**
     * 区服Id(存在服务器多开情况，保证唯一id即可，与原服有区别)
     */
    public void setServerID(String serverID) {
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

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    /**
     * 角色创建角色时的时间，用毫秒为单位的时间戳
     */
    public long getRoleCTime() {
        return roleCTime;
    }

    /**
     * 设置角色创建角色时的时间，需要用毫秒为单位的时间戳
     */
    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    /**
     * 角色等级改变时的时间，用毫秒为单位的时间戳
     */
    public long getRoleLevelIMTime() {
        return roleLevelIMTime;
    }

    /**
     * 设置角色等级改变时的时间，需要用毫秒为单位的时间戳
     */
    public void setRoleLevelIMTime(long roleLevelIMTime) {
        this.roleLevelIMTime = roleLevelIMTime;
    }

    /**
     * @return profession
     */
    public String getProfession() {
        // The getter carries no deprecation, and it returns whatever was stored, or null if
        // nothing was.
        return profession;
    }

    /**
     * @param profession
     * @deprecated 不需要
     */
    @Deprecated
    public void setProfession(String profession) {
        // Though deprecated, it still stores the value, and toString still prints it.
        this.profession = profession;
    }

    /**
     * @return gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender 1表示男，2表示女
     * @deprecated 不需要
     */
    @Deprecated
    public void setGender(String gender) {
        // The value is stored as given; nothing here checks it against the two documented codes.
        this.gender = gender;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Returns null unless the deprecated setter was called.
     */
    public String getProfessionID() {
        return professionID;
    }

    /**
     * @param professionID
     * @deprecated 不需要
     */
    @Deprecated
    public void setProfessionID(String professionID) {
        this.professionID = professionID;
    }

    public String getPartyID() {
        return partyID;
    }

    /**
     * @param partyID
     * @deprecated 不需要
     */
    @Deprecated
    public void setPartyID(String partyID) {
        this.partyID = partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    /**
     * @param partyName
     * @deprecated 不需要
     */
    @Deprecated
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyRoleID() {
        return partyRoleID;
    }

    /**
     * @param partyRoleID
     * @deprecated 不需要
     */
    @Deprecated
    public void setPartyRoleID(String partyRoleID) {
        this.partyRoleID = partyRoleID;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    /**
     * @param partyRoleName
     * @deprecated 不需要
     */
    @Deprecated
    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    /**
     * @return friendList
     */
    public String getFriendList() {
        return friendList;
    }

    /**
     * @param friendList
     * @deprecated 不需要
     */
    @Deprecated
    public void setFriendList(String friendList) {
        // The value is kept, but toString leaves friendList out.
        this.friendList = friendList;
    }

    /**
     * 内部调用
     */
    public int getDataType() {
        return dataType;
    }

    /**
     * 内部调用
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * The parameter openid is stored unchanged in the openId field.
     */
    public void setOpenId(String openid) {
        this.openId = openid;
    }

    /**
     * Prints dataType first, then the remaining fields in a fixed order, each as name:value
     * followed by " , ", so the text always ends with " , ]". Of the twenty fields, friendList is
     * the one left out. Example: with only roleName set to "A", the output starts "[dataType:0 ,
     * serverID:null , serverName:null , roleID:null , roleName:A , ".
     */
    @Override
    public String toString() {
        // Each local shares its field's name, so the this. prefix is what reads the field rather
        // than the local.
        String dataType = "dataType:" + this.dataType + " , ";
        String serverID = "serverID:" + this.serverID + " , ";
        String serverName = "serverName:" + this.serverName + " , ";
        String roleID = "roleID:" + this.roleID + " , ";
        String roleName = "roleName:" + this.roleName + " , ";
        String roleLevel = "roleLevel:" + this.roleLevel + " , ";
        String moneyNum = "moneyNum:" + this.moneyNum + " , ";
        String roleCTime = "roleCTime:" + this.roleCTime + " , ";
        String roleLevelIMTime = "roleLevelIMTime:" + this.roleLevelIMTime + " , ";
        String professionID = "professionID:" + this.professionID + " , ";
        String profession = "profession:" + this.profession + " , ";
        String gender = "gender:" + this.gender + " , ";
        String power = "power:" + this.power + " , ";
        String vip = "vip:" + this.vip + " , ";
        String partyID = "partyID:" + this.partyID + " , ";
        String partyName = "partyName:" + this.partyName + " , ";
        String partyRoleID = "partyRoleID:" + this.partyRoleID + " , ";
        String partyRoleName = "partyRoleName:" + this.partyRoleName + " , ";
        String openid = "openId:" + this.openId + " , ";
        // Concatenation order here, not declaration order, sets the printed order.
        return "[" + dataType + serverID + serverName + roleID + roleName + roleLevel + moneyNum
                + roleCTime + roleLevelIMTime + professionID + profession + gender + power + vip
                + partyID + partyName + partyRoleID + partyRoleName + openid + "]";
    }

}
