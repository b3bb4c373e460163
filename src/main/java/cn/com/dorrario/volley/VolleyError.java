package cn.com.dorrario.volley;

import com.android.volley.NetworkResponse;

/** Exception style class encapsulating Volley errors */
@SuppressWarnings("serial")
public class VolleyError extends Exception {

  /**
   * Null unless built from a NetworkResponse; being final, each constructor assigns it exactly
   * once.
   */
  public final NetworkResponse networkResponse;

  public VolleyError() {
    networkResponse = null;
  }

  /**
   * @param exceptionMessage Message to put in the exception, which can be different with the one
   *     in NetworkResponse
   */
  public VolleyError(String exceptionMessage) {
    super(exceptionMessage);

    this.networkResponse = null;
  }

  public VolleyError(String exceptionMessage, Throwable reason) {
    super(exceptionMessage, reason);

    this.networkResponse = null;
  }

  public VolleyError(Throwable cause) {
    super(cause);

    this.networkResponse = null;
  }

  /**
   * No message or cause is set here, so getMessage() returns null.
   */
  public VolleyError(NetworkResponse response) {
    this.networkResponse = response;
  }
}
