/*
 * Checked exception carrying a status code, 600 by default, and the NetworkService instance passed
 * in.
 */
package com.fenlezo.android.framework.net;

public class NetworkService$NetworkException extends Exception
{
  final NetworkService service;
  public int statusCode = 600;

  public NetworkService$NetworkException(NetworkService service, int code, String msg)
  {
    super(msg);
    this.service = service;
    statusCode = code;
  }
}
