/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk;

public class UserExtraData {
	private int dataType;
	private String roleID;
	private String roleName;
	private String roleLevel;
	private String vip;
	private int moneyNum;
	private int serverID;
	private String serverName;
	private long roleCreateTime;
	private long roleLevelUpTime;
	private int roleGender;
	private String partyID;
	private String partyMasterID;
	private String partyName;
	private String partyMasterName;

	public void setDataType(int dataType) { this.dataType = dataType; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public void setVip(String vip) { this.vip = vip; }
	public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public void setRoleCreateTime(long roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public void setRoleLevelUpTime(long roleLevelUpTime) { this.roleLevelUpTime = roleLevelUpTime; }
	public void setRoleGender(int roleGender) { this.roleGender = roleGender; }
	public void setPartyID(String partyID) { this.partyID = partyID; }
	public void setPartyMasterID(String partyMasterID) { this.partyMasterID = partyMasterID; }
	public void setPartyName(String partyName) { this.partyName = partyName; }
	public void setPartyMasterName(String partyMasterName) { this.partyMasterName = partyMasterName; }

	@Override
	public String toString() {
		return "dataType=" + dataType + " roleID=" + roleID + " roleName=" + roleName + " roleLevel=" + roleLevel
				+ " vip=" + vip + " moneyNum=" + moneyNum + " serverID=" + serverID + " serverName=" + serverName
				+ " roleCreateTime=" + roleCreateTime + " roleLevelUpTime=" + roleLevelUpTime
				+ " roleGender=" + roleGender + " partyID=" + partyID + " partyMasterID=" + partyMasterID
				+ " partyName=" + partyName + " partyMasterName=" + partyMasterName;
	}
}
