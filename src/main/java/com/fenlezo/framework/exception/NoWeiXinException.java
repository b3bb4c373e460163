/*
 * Checked exception that carries only a detail message, handed straight to Exception.
 */
package com.fenlezo.framework.exception;

public class NoWeiXinException extends Exception {
	public NoWeiXinException(String details) {
		super(details);
	}
}
