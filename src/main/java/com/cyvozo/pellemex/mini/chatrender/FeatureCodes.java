/*
 * Holds the feature key that AppUtils.isRestrictedDevice passes to the GrayManager rule check.
 */
package com.cyvozo.pellemex.mini.chatrender;

public class FeatureCodes {
   public final static String FEATURE_CODE = "1022";
}
