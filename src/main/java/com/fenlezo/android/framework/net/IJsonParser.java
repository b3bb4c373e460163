/*
 * Marker interface with no methods, implemented by JsonParser and ListJsonParser.
 */
package com.fenlezo.android.framework.net;

public abstract interface IJsonParser
{
}
