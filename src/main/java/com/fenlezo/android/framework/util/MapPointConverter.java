/*
 * Utility class with no members yet.
 */
package com.fenlezo.android.framework.util;

public class MapPointConverter {
}
