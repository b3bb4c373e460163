/*
 * Checked exception that keeps a short error message and an optional detail message in public
 * fields.
 */
package cn.com.dorrario.android.entity;

public class FingerprintException extends Exception {

   public String errorMsg;
   public String detailMsg;

  public FingerprintException(String errorMsg) {
    super(errorMsg);

    this.errorMsg = errorMsg;
  }

  public FingerprintException(String errorMsg, String detailMsg) {
    // When a detail is given, it rather than errorMsg becomes getMessage().
    super(detailMsg);

    this.errorMsg = errorMsg;
    this.detailMsg = detailMsg;
  }

  public String getErrorMsg() {
    return errorMsg;
  }
}
