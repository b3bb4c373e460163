/*
 * Static guards that return the reference unchanged when it is non-null, and otherwise throw
 * NullPointerException, optionally with the given message.
 */
package unnamed;

public final class NullChecks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null){
            throw new NullPointerException();
        }  else{
            return reference;
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null){
            throw new NullPointerException(errorMessage);
        } else {
            return reference;
        }
    }
}
