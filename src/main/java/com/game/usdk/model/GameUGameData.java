/*
 * Plain bean for one role report. Every field except dataType is text and stays null until set.
 * Platform.reportData, as shown, logs only dataType.
 */
package com.game.usdk.model;

/**
 * Role data that the game reports; dataType 1002 is a created role, 1003 and 1004 are the others that reach the channel.
 */
public class GameUGameData {
    /**
     * Compared as an int. The object has no default type, so an unset report carries 0.
     */
    private int dataType;
    private String zoneId;
    private String zoneName;
    private String roleId;
    private String roleName;
    /**
     * roleLevel, vipLevel, balance and power are kept as strings, so a level of 12 is passed as
     * "12". No numeric check is made.
     */
    private String roleLevel;
    private String vipLevel;
    private String balance;
    private String partyName;
    /**
     * Also plain text; this class enforces no time format.
     */
    private String roleCTime;
    private String power;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
