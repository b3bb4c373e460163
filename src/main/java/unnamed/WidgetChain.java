/*
 * Walks a chain of ConstraintLayout solver widgets along one axis from startWidget and gathers
 * totals: counts of all, visible and match-constraint widgets, summed lengths and margins, total
 * weight, and the first and last visible and match widgets. During the walk it rewrites each
 * widget's per-axis mNextChainWidget and mListNextMatchConstraintsWidget links, so the widgets
 * themselves change. The counters only ever grow, so callers use ensureComputed, which runs the
 * walk once per instance.
 */
package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class WidgetChain {

  public ConstraintWidget firstVisibleWidget = null;
  public ConstraintWidget lastVisibleWidget = null;
  public ConstraintWidget firstMatchWidget = null;
  public ConstraintWidget lastMatchWidget = null;
  public ConstraintWidget headWidget;
  public ConstraintWidget lastWidget;
  public ArrayList<ConstraintWidget> matchWidgets;
  public boolean hasPositiveWeight = false;
  public boolean hasNegativeWeight = false;
  public boolean hasWeightedBoth = false;

  public int widgetCount;
  public int visibleCount;
  public int matchCount;

  public float totalWeight = 0;
  public int totalMargin = 0;
  public int size = 0;
  public boolean computed = false;
  public boolean useEndWidget = false;

  public ConstraintWidget startWidget;
  public int orientation;

  public WidgetChain(ConstraintWidget widget, int orientation, boolean useEndWidget) {
    startWidget = widget;
    this.orientation = orientation;
    this.useEndWidget = useEndWidget;
  }

  public static boolean isMatchConstrainedDimension(ConstraintWidget widget, int orientation) {
    // Widgets for which getVisibility() returns 8 never count as match-constrained.
    if (widget.getVisibility() == 8) return false;
    // Besides not being gone, the dimension must be MATCH_CONSTRAINT with a resolved default of 0
    // or 3.
    if (widget.mListDimensionBehaviors[orientation] != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) return false;
    return (widget.mResolvedMatchConstraintDefault[orientation] == 0 || widget.mResolvedMatchConstraintDefault[orientation] == 3);
  }

  public void ensureComputed() {
    if (!computed) {
      computeChain();
    }
    computed = true;
  }

  public final void computeChain() {
    // Anchors are stored in pairs per axis. Orientation 0 uses indexes 0 and 1 and orientation 1
    // uses 2 and 3, with offset as the start anchor and offset + 1 as the end.
    int offset = (orientation * 2);
    ConstraintWidget previous = startWidget;
    ConstraintWidget next = previous;
    boolean done = false;
    while (!done) {
      widgetCount++;
      // Both links are cleared first, so no widget keeps a link from before this walk; only
      // widgets followed by another get one set again, and the last ends with null.
      next.mNextChainWidget[orientation] = null;
      next.mListNextMatchConstraintsWidget[orientation] = null;

      if (next.getVisibility() != 8) {
        visibleCount++;
        if (next.getDimensionBehaviour(orientation) != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          // A match-constraint widget adds no length, since its size is still to be solved, but
          // its margins still count.
          size += next.getLength(orientation);
        }
        size += next.mListAnchors[offset].getMargin();
        size += next.mListAnchors[offset + 1].getMargin();
        totalMargin += next.mListAnchors[offset].getMargin();
        totalMargin += next.mListAnchors[offset + 1].getMargin();

        if (firstVisibleWidget == null) {
          firstVisibleWidget = next;
        }
        lastVisibleWidget = next;

        if (next.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
          // Resolved defaults 0, 2 and 3 all count toward matchCount, totalWeight and the linked
          // match list. Only 0 and 3 also enter matchWidgets and set the weight flags.
          if (next.mResolvedMatchConstraintDefault[orientation] == 0 || next.mResolvedMatchConstraintDefault[orientation] == 3 
              || next.mResolvedMatchConstraintDefault[orientation] == 2) {
            matchCount++;
            float weight = next.mWeight[orientation];
            // Only positive weights add to totalWeight, yet a weight of 0 still sets
            // hasPositiveWeight below.
            if (weight > 0) {
              totalWeight += next.mWeight[orientation];
            }
            if (isMatchConstrainedDimension(next, orientation)) {
              // match constraint on an axis with weight
              if (weight < 0) {
                hasNegativeWeight = true;
              } else {
                hasPositiveWeight = true;
              }
              if (matchWidgets == null) {
                matchWidgets = new ArrayList<>();
              }
              matchWidgets.add(next);
            }
            if (firstMatchWidget == null) {
              firstMatchWidget = next;
            }
            if (lastMatchWidget != null) {
              // mListNextMatchConstraintsWidget chains the match widgets into their own list, skipping the widgets in between.
              lastMatchWidget.mListNextMatchConstraintsWidget[orientation] = next;
            }
            lastMatchWidget = next;
          }
          if (orientation == 0) {
            if (next.j != 0 || next.m != 0 || next.n != 0) {
            }
          } else {
            if (next.k != 0 || next.p != 0 || next.q != 0) {
            }
          }
          if (next.O > 0) {
          }
        }
      }

      // On the first pass previous and next are the same widget, so no self-link is written.
      if (previous != next) {
        previous.mNextChainWidget[orientation] = next;
      }

      // The chain continues only while the next widget links back to this one.
      ConstraintWidget nextWidget = null;
      ConstraintAnchor end = next.mListAnchors[offset + 1].mTarget;
      if (end != null) {
        ConstraintWidget target = end.mOwner;
        // The link must go both ways. If A's end targets B and B's start targets A, the walk moves
        // on to B; if B's start points elsewhere, the chain stops at A.
        if (target.mListAnchors[offset].mTarget != null && target.mListAnchors[offset].mTarget.mOwner == next) {
          nextWidget = target;
        }
      }
      // At the end, next stays on the last widget, which lastWidget and headWidget read after the
      // loop.
      if (nextWidget == null) {
        nextWidget = next;
        done = true;
      }
      previous = next;
      next = nextWidget;
    }

    // The outer margins of the first and last visible widgets come off size, but totalMargin keeps
    // them. Two visible widgets with margins 8 and 8 each give totalMargin 32 and a margin share
    // of 16 in size.
    if (firstVisibleWidget != null) {
      size -= firstVisibleWidget.mListAnchors[offset].getMargin();
    }
    if (lastVisibleWidget != null) {
      size -= lastVisibleWidget.mListAnchors[offset + 1].getMargin();
    }
    lastWidget = next;
    // Only a horizontal chain with useEndWidget takes the last widget as head; every other case
    // uses startWidget.
    if (orientation == 0
        && useEndWidget) {
      headWidget = next;
    } else {
      headWidget = startWidget;
    }
    hasWeightedBoth = (hasPositiveWeight && hasNegativeWeight);
  }
}
