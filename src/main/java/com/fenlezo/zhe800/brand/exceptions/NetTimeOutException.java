/*
 * Empty Throwable subclass that adds no state or constructors beyond the default.
 */
package com.fenlezo.zhe800.brand.exceptions;

public class NetTimeOutException extends Throwable {
}
