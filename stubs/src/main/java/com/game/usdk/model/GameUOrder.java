// Stand-in for the GameUSDK framework's order (com.game.usdk.model.GameUOrder), as the game fills it.
package com.game.usdk.model;

public class GameUOrder {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String productId;
    private String productName;
    private int radio;
    private double realPayMoney;

    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    /** Game currency per unit of money. */
    public int getRadio() { return radio; }
    public void setRadio(int radio) { this.radio = radio; }
    public double getRealPayMoney() { return realPayMoney; }
    public void setRealPayMoney(double realPayMoney) { this.realPayMoney = realPayMoney; }
}
