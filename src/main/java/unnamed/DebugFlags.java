package unnamed;

/**
 * Development switches; all off in a normal build.
 */
public class DebugFlags {
    /** Fetch the next list page as soon as one page has loaded. */
    public static boolean prefetch = false;
}
