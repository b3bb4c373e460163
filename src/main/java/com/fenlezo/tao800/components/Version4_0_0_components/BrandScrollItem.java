/*
 * Declares an empty class with no fields or methods.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

public class BrandScrollItem {
}
