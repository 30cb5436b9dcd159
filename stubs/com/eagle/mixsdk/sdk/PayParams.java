/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk;

public class PayParams {
	private int buyNum;
	private int coinNum;
	private String extension;
	private int price;
	private String productId;
	private String productName;
	private String productDesc;
	private String gameName;
	private String roleId;
	private int roleLevel;
	private String roleName;
	private String serverId;
	private String serverName;
	private String vip;
	private String gameOrderID;
	private String payNotifyUrl;
	private int ratio;

	public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
	public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
	public void setExtension(String extension) { this.extension = extension; }
	public void setPrice(int price) { this.price = price; }
	public void setProductId(String productId) { this.productId = productId; }
	public void setProductName(String productName) { this.productName = productName; }
	public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
	public void setGameName(String gameName) { this.gameName = gameName; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setVip(String vip) { this.vip = vip; }
	public void setGameOrderID(String gameOrderID) { this.gameOrderID = gameOrderID; }
	public void setPayNotifyUrl(String payNotifyUrl) { this.payNotifyUrl = payNotifyUrl; }
	public void setRatio(int ratio) { this.ratio = ratio; }

	public int getPrice() { return price; }
	public String getProductId() { return productId; }
	public String getProductName() { return productName; }
	public String getRoleId() { return roleId; }
	public String getRoleName() { return roleName; }
	public String getServerId() { return serverId; }
	public String getServerName() { return serverName; }
	public String getGameOrderID() { return gameOrderID; }
}
