package cn.com.dorrario.volley;

import com.android.volley.NetworkResponse;

/**
 * Indicates that there was a network error when performing a Volley request.
 */
public class NetworkError extends VolleyError {
  public NetworkError() {
  }

  public NetworkError(Throwable cause) {
    super(cause);
  }

  /**
   * Keeps the response in networkResponse; the other constructors leave it null.
   */
  public NetworkError(NetworkResponse response) {
    super(response);
  }
}
