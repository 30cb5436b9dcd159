/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk.verify;

public class EagleOrder {
	private final String orderID;
	private final String gameOrderID;

	public EagleOrder(String orderID, String gameOrderID) {
		this.orderID = orderID;
		this.gameOrderID = gameOrderID;
	}

	@Override
	public String toString() {
		return "orderID=" + orderID + " gameOrderID=" + gameOrderID;
	}
}
