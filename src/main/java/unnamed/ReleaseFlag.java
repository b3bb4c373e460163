package unnamed;

/**
 * Guards against use after release; the flag is volatile, so a release on one thread is seen by
 * checks on others.
 */
public abstract class ReleaseFlag {
    public static ReleaseFlag create() {
        return new ReleaseFlagImpl();
    }

    /** Marks this resource as released. */
    public abstract void setReleased(boolean isReleased);

    /** Throws an {@link IllegalStateException} If this flag has been marked as released. */
    public abstract void throwIfReleased();

    public ReleaseFlag() {}

    public static class ReleaseFlagImpl extends ReleaseFlag {
        public volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            // Passing false clears the flag, so throwIfReleased passes again.
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
