/*
 * Abstract class with no members that only declares itself an IJsonParser.
 */
package com.fenlezo.android.framework.net;

public abstract class JsonParser
  implements IJsonParser
{
}
