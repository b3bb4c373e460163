/*
 * Tests a child view's start and end edges against its parent's start and end using a bit-flag
 * rule set. The callback supplies the edge coordinates, and BoundsFlags turns each of four
 * comparisons into one of three bits in its own 4-bit-aligned group. checkView tests one view, and
 * findFirstMatch walks a range of child indexes looking for the first preferred match. Both reuse
 * the single state object, so each call overwrites the bounds and flags left by the previous one.
 */
package unnamed;

import android.view.View;

public class ViewBoundsChecker {
    public final ViewBoundsCallback callback;
    /**
     * Reused scratch state, rewritten on every check.
     */
    public BoundsFlags state;

    public ViewBoundsChecker(ViewBoundsCallback callback2) {
        this.callback = callback2;
        this.state = new BoundsFlags();
    }

    /**
     * Returns false whenever boundsFlags is 0, even though the bounds are recorded first.
     */
    public boolean checkView(View child, int boundsFlags) {
        this.state.setBounds(this.callback.getParentStart(), this.callback.getParentEnd(), this.callback.getChildStart(child), this.callback.getChildEnd(child));
        if (boundsFlags == 0) {
            return false;
        }
        this.state.reset();
        this.state.addFlag(boundsFlags);
        return this.state.matches();
    }

    /**
     * Group layout: bits 0-2 compare child start with parent start, bits 4-6 child start with
     * parent end, bits 8-10 child end with parent start, and bits 12-14 child end with parent end.
     * In each group, 1 means greater, 2 equal and 4 less.
     */
    public static class BoundsFlags {
        public int childEnd;
        public int childStart;
        public int flags = 0;
        public int parentEnd;
        public int parentStart;

        public BoundsFlags() {
        }

        public void setBounds(int parentStart2, int parentEnd2, int childStart2, int childEnd2) {
            this.parentStart = parentStart2;
            this.parentEnd = parentEnd2;
            this.childStart = childStart2;
            this.childEnd = childEnd2;
        }

        public void addFlag(int flag) {
            this.flags |= flag;
        }

        public void reset() {
            this.flags = 0;
        }

        public boolean matches() {
            // A group with no bits set places no constraint; a group with bits set requires the
            // actual comparison bit to be among them.
            if ((this.flags & 7) != 0 && (this.flags & (compare(this.childStart, this.parentStart) << 0)) == 0) {
                return false;
            }
            if ((this.flags & 112) != 0 && (this.flags & (compare(this.childStart, this.parentEnd) << 4)) == 0) {
                return false;
            }
            if ((this.flags & 1792) != 0 && (this.flags & (compare(this.childEnd, this.parentStart) << 8)) == 0) {
                return false;
            }
            // Example: flags 24579 (groups 1 = 3, 4 = 6) asks for child start ≥ parent start and
            // child end ≤ parent end; parent 0..100 with child 10..50 gives bits 1 and 4<<12, so
            // it matches.
            if ((this.flags & 28672) == 0 || (this.flags & (compare(this.childEnd, this.parentEnd) << 12)) != 0) {
                return true;
            }
            return false;
        }

        /**
         * Maps x > y to 1, x == y to 2 and x < y to 4, one bit per outcome, so they can be OR-ed
         * into an accepted set.
         */
        public int compare(int x, int y) {
            if (x > y) {
                return 1;
            }
            return x == y ? 2 : 4;
        }
    }

    public interface ViewBoundsCallback {
        View getChildAt(int i);

        public int getChildEnd(View view);

        public int getChildStart(View view);

        public int getParentEnd();

        public int getParentStart();
    }

    /**
     * Walks from fromIndex toward toIndex (exclusive) in either direction and returns the first
     * child matching the preferred flags. If none matches, it returns the last child in walk order
     * that matched the acceptable flags, or null.
     */
    public View findFirstMatch(int fromIndex, int toIndex, int preferredBoundsFlags, int acceptableBoundsFlags) {
        int start = this.callback.getParentStart();
        int end = this.callback.getParentEnd();
        // A reverse range such as 5 to -1 steps downward; equal indexes run no iterations and
        // return null.
        int nextItem = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        for (int i = fromIndex; i != toIndex; i += nextItem) {
            View child = this.callback.getChildAt(i);
            int childStart = this.callback.getChildStart(child);
            int childEnd = this.callback.getChildEnd(child);
            this.state.setBounds(start, end, childStart, childEnd);
            // Flags of 0 switch off that test instead of matching everything.
            if (preferredBoundsFlags != 0) {
                this.state.reset();
                this.state.addFlag(preferredBoundsFlags);
                if (this.state.matches()) {
                    return child;
                }
            }
            if (acceptableBoundsFlags != 0) {
                this.state.reset();
                this.state.addFlag(acceptableBoundsFlags);
                if (this.state.matches()) {
                    // Overwritten on each later acceptable match, so the final value is the last
                    // one seen.
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }
}
