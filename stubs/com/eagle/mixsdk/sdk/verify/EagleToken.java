/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk.verify;

public class EagleToken {
	private final String userID;
	private final String username;
	private final String token;

	public EagleToken(String userID, String username, String token) {
		this.userID = userID;
		this.username = username;
		this.token = token;
	}

	public String getUserID() { return userID; }
	public String getUsername() { return username; }
	public String getToken() { return token; }
}
