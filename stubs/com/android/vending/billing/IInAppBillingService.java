/*
 * Stand-in for Google Play's in-app billing interface. MainActivity only holds a field of this type,
 * so it declares nothing.
 */
package com.android.vending.billing;

/**
 * Declares no methods, unlike Play's AIDL billing interface, which extends IInterface.
 */
public interface IInAppBillingService {
}
