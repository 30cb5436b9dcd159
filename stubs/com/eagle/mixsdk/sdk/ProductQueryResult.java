/*
 * Stand-in for the Eagle channel SDK (sign-in and billing), which no package registry serves.
 * It keeps only what this game calls.
 */
package com.eagle.mixsdk.sdk;

public class ProductQueryResult {
}
