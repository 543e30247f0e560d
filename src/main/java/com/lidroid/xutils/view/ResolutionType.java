/*
 * Defines three resolution constants, named by their pixel dimensions.
 */
package com.lidroid.xutils.view;

public enum ResolutionType {
    r720x1280, r800x480, r800x600
}
