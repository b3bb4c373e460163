/*
 * A checked exception that can also carry a key string, which toString appends after the standard
 * description of class name and message.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceEcxeption;

public class FaceException extends Exception{
    /**
     * Set only by the (Exception, String) constructor; otherwise it stays null, so toString then
     * ends with the text null.
     */
    String key;
    protected FaceException(){}
    public FaceException( String message) {
        super(message);
    }
    protected FaceException(String message, Throwable cause) {
        super(message, cause);
    }

    protected FaceException(Throwable cause) {
        super(cause);
    }

    /**
     * Wraps e in a new Throwable, so getCause returns that wrapper and e sits one level deeper in
     * the cause chain.
     */
    protected  FaceException(Exception e){
        super(new Throwable(e));
    }

    public FaceException(Exception e,String message){
        super(new Throwable(e));
        key =message;
    }

    protected FaceException(String message, Throwable cause, boolean enableSuppression, boolean              writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }

    @Override
    public String toString() {
        return super.toString()+key;
    }
}
