package unnamed;

/**
 * Result of the HMS availability check: success, or the error with its HMS error code.
 */
public class HuaweiPushUpdateEvent {

    public static class Error {
        private final int errorCode;

        public Error(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    private final boolean success;

    private final Error error;

    public HuaweiPushUpdateEvent(boolean success, Error error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public Error getError() {
        return error;
    }
}
