/*
 * Plain bean for one purchase. Platform.createOrder turns each field into a form value of the
 * order request and adds the verified uid and user name.
 */
package com.game.usdk.model;

/**
 * A payment as the game asks for it; the zone and role fields come from the last role report.
 */
public class GameUOrder {
    private String productId;
    private String productName;
    /**
     * Both doubles are sent through String.valueOf, so 6 becomes "6.0". realPayMoney goes out as
     * real_pay_money and radio as radio.
     */
    private double realPayMoney;
    private double radio;
    /**
     * An int that defaults to 0 and is sent as "0" if never set. The string fields default to null
     * and are sent as empty values.
     */
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getRealPayMoney() {
        return realPayMoney;
    }

    public void setRealPayMoney(double realPayMoney) {
        this.realPayMoney = realPayMoney;
    }

    public double getRadio() {
        return radio;
    }

    public void setRadio(double radio) {
        this.radio = radio;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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
}
