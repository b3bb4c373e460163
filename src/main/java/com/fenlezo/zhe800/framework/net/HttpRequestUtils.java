/*
 * Groups network helpers; here that is only a checked exception carrying a status code alongside
 * the message and cause.
 */
package com.fenlezo.zhe800.framework.net;

public class HttpRequestUtils {

    /**
     * define the common network exception
     */
    public static class NetworkException extends Exception {
        private static final long serialVersionUID = -2841294936395077461L;
        /**
         * 600 is kept by every constructor that takes no status. It lies outside the 100 to 599
         * range of HTTP status codes, so it cannot match a reply code.
         */
        public int status = 600;

        public NetworkException() {
            super();
        }

        public NetworkException(int status) {
            super();
            this.status = status;
        }

        public NetworkException(int status, String message) {
            super(message);
            this.status = status;
        }

        public NetworkException(String message) {
            super(message);
        }

        public NetworkException(String message, Throwable cause) {
            super(message, cause);
        }

        public NetworkException(Throwable cause) {
            super(cause);
        }
    }

}
