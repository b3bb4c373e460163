package cn.com.dorrario.volley;

import com.android.volley.NetworkResponse;

/**
 * Indicates that there was an error parsing the server response.
 */
public class ParseError extends VolleyError {

  public ParseError() { }

  /**
   * Initialize the Throwable field in parent class {@link Throwable}
   * @param cause the cause of error
   */
  public ParseError(Throwable cause) {
    super(cause);
  }

  /**
   * Stores the response that could not be parsed in networkResponse; no cause is set.
   */
  public ParseError(NetworkResponse response) {
		super(response);
  }
}
