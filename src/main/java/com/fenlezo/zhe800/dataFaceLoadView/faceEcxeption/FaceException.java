/*
 * Checked exception base that can carry an extra key string, which toString appends after the
 * standard description.
 */
package com.fenlezo.zhe800.dataFaceLoadView.faceEcxeption;

/*
* 当前指定为Exception子类的异常都是受检异常，这类异常不属于运行时异常。
* */
public class FaceException extends Exception {
    public String key ;
    public FaceException() {
        super();
    }

    public FaceException(String detailMessage) {
        super(detailMessage);
    }

    public FaceException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public FaceException(Throwable throwable) {
        super(throwable);
    }


    /**
     * Wraps e in a new Throwable, so getCause returns that wrapper and e sits one level deeper.
     */
    public FaceException(Exception e) {
        super(new Throwable(e));
    }

    public FaceException(Exception e, String key) {
        super(new Throwable(e));
        this.key=key;
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }

    @Override
    public String toString() {
        // Only the (Exception, String) constructor sets key; otherwise string concatenation
        // appends "null" to the description.
        return  super.toString() + key;
    }

    public FaceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {

    }


}
