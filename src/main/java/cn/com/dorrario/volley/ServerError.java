package cn.com.dorrario.volley;

import com.android.volley.NetworkResponse;

/** Indicates that the server responded with an error response. */
public class ServerError extends VolleyError {
  public ServerError() { }

  /**
   * Carries the error response; the no-argument form leaves networkResponse null.
   */
  public ServerError(NetworkResponse response) {
    super(response);
  }
}
