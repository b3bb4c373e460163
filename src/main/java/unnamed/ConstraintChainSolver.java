package unnamed;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * Adds the solver equations that tie together the widgets of each chain, for one orientation at a
 * time.
 */
public class ConstraintChainSolver {


    //For each chain, add equation constraints between the chain elements
    public static void solveChains(ConstraintContainer container, LinearSystem system, int orientation) {
        int offset = 0;
        int chainsSize = 0;
        WidgetChain[] chains;

        // Horizontal chains read anchor slots 0 and 1, and vertical chains read slots 2 and 3.
        // Every index below is offset or offset + 1.
        if (orientation == 0) {
            offset = 0;
            chainsSize = container.horizontalChainCount;
            chains = container.horizontalChains;
        } else {
            offset = 2;
            chainsSize = container.verticalChainCount;
            chains = container.verticalChains;
        }
        for (int i = 0; i < chainsSize; i++) {
            WidgetChain chain = chains[i];
            // The chain's cached fields (first, last, visible widgets, weights and counts) are
            // read below, so they must be computed before addChainConstraints runs.
            chain.ensureComputed();
            addChainConstraints(container, system, orientation, offset, chain);
        }
    }




    public static void addChainConstraints(ConstraintContainer container, LinearSystem system, int orientation, int offset, WidgetChain chain) {

        ConstraintWidget widget = null;
        ConstraintWidget firstVisibleWidget = chain.firstVisibleWidget;
        ConstraintWidget lastVisibleWidget = chain.lastVisibleWidget;
        ConstraintWidget first = chain.first;
        ConstraintWidget last = chain.last;
        ConstraintWidget head = chain.head;
        float totalWeight = chain.totalWeight;
        ConstraintWidget firstMatchConstraintsWidget = chain.firstMatchConstraintWidget;
        ConstraintWidget lastMatchConstraintsWidget = chain.lastMatchConstraintWidget;
        boolean spreadStyle = container.K[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        // At most one of fill, spread and packed is true: the head's value for this orientation is
        // 0, 1 or 2. Any other value leaves all three false, which skips every style block after
        // the weight step.
        boolean fill = (orientation == 0 ? head.s0 : head.t0) == 0;
        boolean spread = (orientation == 0 ? head.s0 : head.t0) == 1;
        boolean packed = (orientation == 0 ? head.s0 : head.t0) == 2;
        boolean done = false;
        widget = first;
        // The walk starts at first and adds constraints for each widget's begin anchor to its
        // target.
        while (!done) {
            ConstraintAnchor begin = widget.I[offset];
            int margin = 1;
            if(!spreadStyle && !packed){
                margin = 4;
            }
            int beginAnchorMargin = begin.c();
            boolean matchConstraint = widget.K[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.l[orientation] == 0 ? true : false;
            // For every widget except the first, the target anchor's own margin is added to the
            // begin margin.
            if (begin.c != null && widget != first) {
                beginAnchorMargin += begin.c.c();
            }
            if (packed && widget != first && widget != firstVisibleWidget) {
                margin = 6;
            } else if (fill && spreadStyle) {
                margin = 4;
            }
            if (begin.c != null) {
                // The first visible widget gets a different strength value from the widgets after
                // it.
                if (widget == firstVisibleWidget) system.i(begin.f, begin.c.f, beginAnchorMargin, 5);
                else system.i(begin.f, begin.c.f, beginAnchorMargin, 6);
                int marginMode = margin;
                // A widget in match-constraint mode with l equal to 0 that is attached directly to
                // the container uses mode 5, unless the chain is packed.
                if (matchConstraint && !packed && begin.c.a_4 == container) {
                    marginMode = 5;
                }
                system.e(begin.f, begin.c.f, beginAnchorMargin, marginMode);
            }

            if (spreadStyle) {
                if (widget.O() != 8 && widget.K[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    ConstraintAnchor[] finalConstraintAnchors = widget.I;
                    system.i(finalConstraintAnchors[offset + 1].f, finalConstraintAnchors[offset].f, 0, 5);
                }
                system.i(widget.I[offset].f, container.I[offset].f, 0, 6);
            }

            // follow the end anchor to the next widget only if that widget links back to this one
            ConstraintWidget next = null;
            ConstraintAnchor nextAnchor = widget.I[offset + 1].c;
            if (nextAnchor != null) {
                ConstraintWidget nextTarget = nextAnchor.a_4;
                // The walk continues only when the next widget's begin anchor points back at this
                // widget. A one-way link therefore ends the walk, and so does the last widget of
                // the chain.
                if (nextTarget.I[offset].c != null && nextTarget.I[offset].c.a_4 == widget) {
                    next = nextTarget;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }

        }
        // The end side is closed only when a visible widget exists and last has an end target. The
        // margins here are passed negated.
        if (lastVisibleWidget != null && last.I[offset + 1].c != null) {
            ConstraintAnchor firstAnchor = lastVisibleWidget.I[offset + 1];
            boolean matchConstraint = (lastVisibleWidget.K[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && lastVisibleWidget.l[orientation] == 0) ? true : false;
            if (matchConstraint && !packed && firstAnchor.c.a_4 == container) {
                system.e(firstAnchor.f, firstAnchor.c.f, -firstAnchor.c(), 5);
            } else if (packed) {
                if (firstAnchor.c.a_4 == container) {
                    system.e(firstAnchor.f, firstAnchor.c.f, -firstAnchor.c(), 4);
                }
            }
            system.k(firstAnchor.f, last.I[offset + 1].c.f, -firstAnchor.c(), 5);
        }
        if (spreadStyle) {
            system.i(container.I[offset + 1].f, last.I[offset + 1].f, last.I[offset + 1].c(), 6);
        }
        ArrayList<ConstraintWidget> matchConstraintsChainedWidgets = chain.weightedMatchConstraintsWidgets;
        if (matchConstraintsChainedWidgets != null) {
            int count = matchConstraintsChainedWidgets.size();
            if (count > 1) {
                ConstraintWidget firstMatch = null;
                float firstWeight = 0;
                // When some weights are undefined and none are complex, each match widget counts
                // as 1. For example, three unweighted widgets give a total of 3.
                float totalWeights = (chain.mHasUndefinedWeights && !chain.mHasComplexMatchWeights) ? (float) chain.mWidgetsMatchCount : totalWeight;
                for (int i = 0; i < count; i++) {
                    ConstraintWidget match = matchConstraintsChainedWidgets.get(i);
                    float matchWeight = match.w0[orientation];
                    // A negative weight is treated as undefined. With complex weights the widget
                    // gets its own equation and is left out of the ratio rows; otherwise it counts
                    // as weight 1.
                    if (matchWeight < 0) {
                        if (chain.mHasComplexMatchWeights) {
                            system.e(match.I[offset + 1].f, match.I[offset].f, 0, 4);
                            continue;
                        } else {
                            matchWeight = 1;
                        }
                    }
                    // Widgets with weight 0 get their own equation and never become the partner of
                    // a ratio row.
                    if (matchWeight == 0) {
                        system.e(match.I[offset + 1].f, match.I[offset].f, 0, 6);
                        continue;
                    }
                    // Each weighted widget is paired with the previous weighted one, so n of them
                    // give n - 1 rows. A count of 1 produces no rows, because a single widget has
                    // nothing to pair with.
                    if (firstMatch != null) {
                        SolverVariable begin = firstMatch.I[offset].f;
                        SolverVariable end = firstMatch.I[offset + 1].f;
                        SolverVariable nextBegin = match.I[offset].f;
                        SolverVariable nextEnd = match.I[offset + 1].f;
                        ArrayRow row = system.s();
                        row.k(firstWeight, totalWeights, matchWeight, begin, end, nextBegin, nextEnd);
                        system.d(row);
                    }
                    firstMatch = match;
                    firstWeight = matchWeight;
                }
            }
        }
        // In a packed chain, or with a single visible widget, the whole chain is placed once
        // between its outer targets, using the head's value for this orientation as the bias.
        if (firstVisibleWidget != null && (firstVisibleWidget == lastVisibleWidget || packed)) {
            ConstraintAnchor begin = first.I[offset];
            ConstraintAnchor end = last.I[offset + 1];
            SolverVariable beginTarget = first.I[offset].c != null ? first.I[offset].c.f : null;
            SolverVariable endTarget = last.I[offset + 1].c != null ? last.I[offset + 1].c.f : null;
            // With a single visible widget, its own anchors are used rather than those of first
            // and last.
            if (firstVisibleWidget == lastVisibleWidget) {
                begin = firstVisibleWidget.I[offset];
                end = firstVisibleWidget.I[offset + 1];
            }
            // This is skipped unless both ends of the chain have targets.
            if (beginTarget != null && endTarget != null) {
                float bias = 0.5f;
                if (orientation == 0) {
                    bias = head.Z;
                } else {
                    bias = head.a0;
                }
                int beginMargin = begin.c();
                int endMargin = end.c();
                system.c(begin.f, beginTarget, beginMargin, bias, endTarget, end.f, endMargin, 5);
            }
        } else if (fill && firstVisibleWidget != null) {
            // allVisible holds only when the chain has match widgets and every widget in it counts
            // as one. It selects strength 6 instead of 4 below.
            boolean allVisible = chain.mWidgetsMatchCount >0 && chain.mWidgetsCount == chain.mWidgetsMatchCount;
            ConstraintWidget firstMatch = firstVisibleWidget;
            ConstraintWidget previousMatch = firstVisibleWidget;
            while (firstMatch != null) {
                ConstraintWidget nextMatch = firstMatch.y0[orientation];
                // Widgets whose O() returns 8 are skipped while looking for the next widget.
                while (nextMatch != null && nextMatch.O() == 8) {
                    nextMatch = nextMatch.y0[orientation];
                }
                // A constraint is emitted for each gap up to a following widget, and once more for
                // the last visible widget itself.
                if (nextMatch != null || firstMatch == lastVisibleWidget) {
                    ConstraintAnchor begin = firstMatch.I[offset];
                    ConstraintAnchor end = firstMatch.I[offset + 1];
                    SolverVariable beginTarget = begin.f;
                    SolverVariable endTarget = begin.c != null ? begin.c.f : null;
                    if (previousMatch != firstMatch) {
                        endTarget = previousMatch.I[offset + 1].f;
                    } else if (firstMatch == firstVisibleWidget && previousMatch == firstMatch) {
                        ConstraintAnchor anchor = first.I[offset];
                        endTarget = anchor.c != null ? anchor.c.f : null;
                    }
                    int startPadding = begin.c();
                    int endPadding = end.c();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext = null;
                    SolverVariable endNext = null;
                    if (nextMatch != null) {
                        nextAnchor = nextMatch.I[offset];
                        beginNext = nextAnchor.f;
                        endNext = firstMatch.I[offset + 1].f;
                    } else {
                        nextAnchor = last.I[offset + 1].c;
                        beginNext = nextAnchor != null ? nextAnchor.f : null;
                        endNext = firstMatch.I[offset + 1].f;
                    }
                    if (nextAnchor != null) {
                        endPadding += nextAnchor.c();
                    }
                    if (previousMatch != null) {
                        startPadding += previousMatch.I[offset + 1].c();
                    }
                    if (beginTarget != null && endTarget != null && beginNext != null && endNext != null) {
                        // At the outer ends, only the widget's own margin is used, not the sum
                        // with its neighbour's margin.
                        if (firstMatch == firstVisibleWidget) {
                            startPadding = firstVisibleWidget.I[offset].c();
                        }
                        if (firstMatch == lastVisibleWidget) {
                            endPadding = lastVisibleWidget.I[offset + 1].c();
                        }
                        int chainMargin = 4;
                        if (allVisible) {
                            chainMargin = 6;
                        }
                        float bias = 0.5f;
                        system.c(beginTarget, endTarget, startPadding, bias, beginNext, endNext, endPadding, chainMargin);
                    }
                }
                // previousMatch advances only over widgets whose O() is not 8, so a skipped widget
                // never becomes the neighbour of the next one.
                if (firstMatch.O() != 8) {
                    previousMatch = firstMatch;
                }
                firstMatch = nextMatch;
            }
        } else if (spread && firstVisibleWidget != null) {
            boolean allVisible = chain.mWidgetsMatchCount >0 && chain.mWidgetsCount == chain.mWidgetsMatchCount;
            ConstraintWidget firstMatch = firstVisibleWidget;
            ConstraintWidget previousMatch = firstVisibleWidget;
            while (firstMatch != null) {
                ConstraintWidget nextMatch = firstMatch.y0[orientation];
                while (nextMatch != null && nextMatch.O() == 8) {
                    nextMatch = nextMatch.y0[orientation];
                }
                // Only interior widgets get a constraint here. The first and last visible widgets
                // are attached after the loop.
                if (firstMatch != firstVisibleWidget && firstMatch != lastVisibleWidget && nextMatch != null) {
                    // When the next widget is the last visible one, nextMatch is set to null. The
                    // end side then uses lastVisibleWidget's begin anchor, and the loop stops
                    // after this widget.
                    if (nextMatch == lastVisibleWidget) {
                        nextMatch = null;
                    }
                    ConstraintAnchor begin = firstMatch.I[offset];
                    SolverVariable beginTarget = begin.f;
                    SolverVariable endTarget = begin.c != null ? begin.c.f : null;
                    if (previousMatch != firstMatch) {
                        endTarget = previousMatch.I[offset + 1].f;
                    }
                    int startPadding = begin.c();
                    int endPadding = firstMatch.I[offset + 1].c();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext = null;
                    SolverVariable endNext = null;
                    if (nextMatch != null) {
                        nextAnchor = nextMatch.I[offset];
                        beginNext = nextAnchor.f;
                        ConstraintAnchor nextAnchorTarget = nextAnchor.c;
                        if (nextAnchorTarget != null) {
                            endNext = nextAnchorTarget.f;
                        }
                    } else {
                        nextAnchor = lastVisibleWidget.I[offset];
                        beginNext = nextAnchor != null ? nextAnchor.f : null;
                        endNext = firstMatch.I[offset + 1].f;
                    }
                    if (nextAnchor != null) {
                        endPadding += nextAnchor.c();
                    }
                    if (previousMatch != null) {
                        startPadding += previousMatch.I[offset + 1].c();
                    }
                    int chainMargin = 5;
                    if (allVisible) {
                        chainMargin = 6;
                    } else {
                        chainMargin = 4;
                    }
                    if (beginTarget != null && endTarget != null && beginNext != null && endNext != null) {
                        system.c(beginTarget, endTarget, startPadding, 0.5f, beginNext, endNext, endPadding, chainMargin);
                    }
                }
                if (firstMatch.O() != 8) {
                    previousMatch = firstMatch;
                }
                firstMatch = nextMatch;
            }
            ConstraintAnchor begin = firstVisibleWidget.I[offset];
            ConstraintAnchor beginTarget = first.I[offset].c;
            ConstraintAnchor end = lastVisibleWidget.I[offset + 1];
            ConstraintAnchor endTarget = last.I[offset + 1].c;
            // With several visible widgets, each end is attached on its own. A single visible
            // widget is centred at 0.5 between both targets, but only if both targets exist.
            if (beginTarget != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.e(begin.f, beginTarget.f, begin.c(), 4);
                } else if (endTarget != null) {
                    system.c(begin.f, beginTarget.f, begin.c(), 0.5f, end.f, endTarget.f, end.c(), 4);
                }
            }
            if (endTarget != null && firstVisibleWidget != lastVisibleWidget) {
                system.e(end.f, endTarget.f, -end.c(), 4);
            }
        }
        // The last step runs only for fill or spread chains that have a visible widget.
        if (!(fill || spread) || firstVisibleWidget == null) {
            return;
        }
        ConstraintAnchor begin = firstVisibleWidget.I[offset];
        ConstraintAnchor end = lastVisibleWidget.I[offset + 1];
        SolverVariable beginTarget = begin.c != null ? begin.c.f : null;
        SolverVariable endTarget = end.c != null ? end.c.f : null;
        // When widgets follow the last visible one, the end target comes from last instead.
        if (last != lastVisibleWidget) {
            ConstraintAnchor lastVisibleAnchor = last.I[offset + 1];
            endTarget = lastVisibleAnchor.c != null ? lastVisibleAnchor.c.f : null;
        }
        if (firstVisibleWidget == lastVisibleWidget) {
            begin = firstVisibleWidget.I[offset];
            end = firstVisibleWidget.I[offset + 1];
        }
        if (beginTarget != null && endTarget != null) {
            int beginMargin = begin.c();
            int endMargin = (lastVisibleWidget != null ? lastVisibleWidget : last).I[offset + 1].c();
            system.c(begin.f, beginTarget, beginMargin, 0.5f, endTarget, end.f, endMargin, 5);
        }

    }
}
