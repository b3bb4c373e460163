/*
 * Turns each precomputed widget chain into solver constraints for one orientation. solveChains
 * picks the container's horizontal or vertical chain array and an anchor offset: a widget's begin
 * anchor sits at that offset in mListAnchors and its end anchor at offset + 1. Each chain must run
 * ensureComputed before addChainConstraints reads its cached endpoints, weights and counts.
 * addChainConstraints first links each widget's begin anchor to its target, then adds weight rows
 * between match-constraint widgets, and finally centers or distributes the chain by the head
 * widget's chain style. All constraints go into the LinearSystem passed in; the class keeps no
 * state.
 */
package unnamed;

import androidx.constraintlayout.solver.SolverVariable;
import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class ConstraintChainSolver {


    //For each chain, add equation constraints between the chain elements
    public static void solveChains(ConstraintContainer container, LinearSystem system, int orientation) {
        int offset = 0;
        int chainsSize = 0;
        WidgetChain[] chains;

        // Orientation 0 selects the horizontal chains with offset 0, so anchors 0 and 1 are used;
        // any other value selects the vertical chains with offset 2, so anchors 2 and 3 are used.
        if (orientation == 0) {
            offset = 0;
            chainsSize = container.horizontalChainCount;
            chains = container.horizontalChains;
        } else {
            offset = 2;
            chainsSize = container.verticalChainCount;
            chains = container.verticalChains;
        }
        // Only the first chainsSize entries are read, so array slots past the count are ignored.
        for (int i = 0; i < chainsSize; i++) {
            WidgetChain chain = chains[i];
            // ensureComputed has to run first, because addChainConstraints reads the chain's
            // cached first, last, visible and match-constraint widgets, weights and counts.
            chain.ensureComputed();
            addChainConstraints(container, system, orientation, offset, chain);
        }
    }




    /**
     * Needs first and head to be non-null. Every constraint is added to system, and the last
     * argument of each call is a code chosen from 1, 4, 5 or 6 by the rules below.
     */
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
        // spreadStyle is true only when the container is WRAP_CONTENT in this orientation. In that
        // case each widget is kept at or after the container's begin, and the container's end is
        // pushed past the last widget.
        boolean spreadStyle = container.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        // Head chain style 0, 1 and 2 set fill, spread and packed. Any other value sets none of
        // them, so only the begin links, the weight rows and the single-visible-widget centering
        // apply.
        boolean fill = (orientation == 0 ? head.mHorizontalChainStyle : head.mVerticalChainStyle) == 0;
        boolean spread = (orientation == 0 ? head.mHorizontalChainStyle : head.mVerticalChainStyle) == 1;
        boolean packed = (orientation == 0 ? head.mHorizontalChainStyle : head.mVerticalChainStyle) == 2;
        boolean done = false;
        widget = first;
        // Walks from first along end anchors, and stops at the first widget whose successor does
        // not link back.
        while (!done) {
            ConstraintAnchor begin = widget.mListAnchors[offset];
            // The code starts at 1, becomes 4 when the container is not wrap and the chain is not
            // packed, and is then overridden below. Example: in a packed chain of three widgets,
            // the second and third widgets get 6.
            int margin = 1;
            if(!spreadStyle && !packed){
                margin = 4;
            }
            int beginAnchorMargin = begin.getMargin();
            boolean matchConstraint = widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && widget.mResolvedMatchConstraintDefault[orientation] == 0 ? true : false;
            // A widget other than first also adds its target's margin, so the gap counts both
            // sides. Example: a begin margin of 8 and a previous end margin of 4 give 12.
            if (begin.mTarget != null && widget != first) {
                beginAnchorMargin += begin.mTarget.getMargin();
            }
            if (packed && widget != first && widget != firstVisibleWidget) {
                margin = 6;
            } else if (fill && spreadStyle) {
                margin = 4;
            }
            if (begin.mTarget != null) {
                // The first visible widget's lower bound uses code 5, and every other widget uses
                // 6.
                if (widget == firstVisibleWidget) system.addGreaterThan(begin.mSolverVariable, begin.mTarget.mSolverVariable, beginAnchorMargin, 5);
                else system.addGreaterThan(begin.mSolverVariable, begin.mTarget.mSolverVariable, beginAnchorMargin, 6);
                int marginMode = margin;
                // A match-constraint widget with default 0, targeting the container in a
                // non-packed chain, gets code 5 on its equality instead of the computed margin
                // code.
                if (matchConstraint && !packed && begin.mTarget.mOwner == container) {
                    marginMode = 5;
                }
                system.addEquality(begin.mSolverVariable, begin.mTarget.mSolverVariable, beginAnchorMargin, marginMode);
            }

            if (spreadStyle) {
                if (widget.getVisibility() != 8 && widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    ConstraintAnchor[] finalConstraintAnchors = widget.mListAnchors;
                    // In wrap mode, a visible match-constraint widget keeps its end at or after
                    // its begin, so its size cannot go negative.
                    system.addGreaterThan(finalConstraintAnchors[offset + 1].mSolverVariable, finalConstraintAnchors[offset].mSolverVariable, 0, 5);
                }
                system.addGreaterThan(widget.mListAnchors[offset].mSolverVariable, container.mListAnchors[offset].mSolverVariable, 0, 6);
            }

            // follow the end anchor to the next widget only if that widget links back to this one
            ConstraintWidget next = null;
            ConstraintAnchor nextAnchor = widget.mListAnchors[offset + 1].mTarget;
            if (nextAnchor != null) {
                ConstraintWidget nextTarget = nextAnchor.mOwner;
                if (nextTarget.mListAnchors[offset].mTarget != null && nextTarget.mListAnchors[offset].mTarget.mOwner == widget) {
                    next = nextTarget;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }

        }
        // Closes the chain's far end, but only when a visible widget exists and last's end anchor
        // has a target. Margins are negated because the end anchor sits before its target.
        if (lastVisibleWidget != null && last.mListAnchors[offset + 1].mTarget != null) {
            ConstraintAnchor firstAnchor = lastVisibleWidget.mListAnchors[offset + 1];
            boolean matchConstraint = (lastVisibleWidget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && lastVisibleWidget.mResolvedMatchConstraintDefault[orientation] == 0) ? true : false;
            if (matchConstraint && !packed && firstAnchor.mTarget.mOwner == container) {
                system.addEquality(firstAnchor.mSolverVariable, firstAnchor.mTarget.mSolverVariable, -firstAnchor.getMargin(), 5);
            } else if (packed) {
                if (firstAnchor.mTarget.mOwner == container) {
                    system.addEquality(firstAnchor.mSolverVariable, firstAnchor.mTarget.mSolverVariable, -firstAnchor.getMargin(), 4);
                }
            }
            // The last visible widget's end stays at most one margin before the chain's end
            // target.
            system.addLowerThan(firstAnchor.mSolverVariable, last.mListAnchors[offset + 1].mTarget.mSolverVariable, -firstAnchor.getMargin(), 5);
        }
        if (spreadStyle) {
            // In wrap mode, the container's end lies at least last's end margin beyond last's end.
            system.addGreaterThan(container.mListAnchors[offset + 1].mSolverVariable, last.mListAnchors[offset + 1].mSolverVariable, last.mListAnchors[offset + 1].getMargin(), 6);
        }
        ArrayList<ConstraintWidget> matchConstraintsChainedWidgets = chain.weightedMatchConstraintsWidgets;
        if (matchConstraintsChainedWidgets != null) {
            int count = matchConstraintsChainedWidgets.size();
            if (count > 1) {
                ConstraintWidget firstMatch = null;
                float firstWeight = 0;
                // When weights are undefined and none are complex, the total is the match-widget
                // count, so each widget weighs 1. Example: three unweighted widgets give a total
                // of 3.
                float totalWeights = (chain.mHasUndefinedWeights && !chain.mHasComplexMatchWeights) ? (float) chain.mWidgetsMatchCount : totalWeight;
                for (int i = 0; i < count; i++) {
                    ConstraintWidget match = matchConstraintsChainedWidgets.get(i);
                    float matchWeight = match.mWeight[orientation];
                    // A negative weight means unset. With complex weights the widget is pinned to
                    // zero size with code 4 and skipped; otherwise it counts as weight 1.
                    if (matchWeight < 0) {
                        if (chain.mHasComplexMatchWeights) {
                            system.addEquality(match.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, 0, 4);
                            continue;
                        } else {
                            matchWeight = 1;
                        }
                    }
                    // A zero weight pins the widget to zero size with code 6, and it takes no part
                    // in the ratio rows.
                    if (matchWeight == 0) {
                        system.addEquality(match.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, 0, 6);
                        continue;
                    }
                    // Each weighted widget is tied to the previous weighted one by a single row,
                    // so n weighted widgets give n-1 rows. Example: weights 1 and 2 give one row
                    // relating the two widths.
                    if (firstMatch != null) {
                        SolverVariable begin = firstMatch.mListAnchors[offset].mSolverVariable;
                        SolverVariable end = firstMatch.mListAnchors[offset + 1].mSolverVariable;
                        SolverVariable nextBegin = match.mListAnchors[offset].mSolverVariable;
                        SolverVariable nextEnd = match.mListAnchors[offset + 1].mSolverVariable;
                        ArrayRow row = system.createRow();
                        row.createRowEqualMatchDimensions(firstWeight, totalWeights, matchWeight, begin, end, nextBegin, nextEnd);
                        system.addConstraint(row);
                    }
                    // Only widgets that reach this point become the reference for the next row, so
                    // skipped widgets never break the pairing.
                    firstMatch = match;
                    firstWeight = matchWeight;
                }
            }
        }
        // With one visible widget, or in a packed chain, the block between the outer targets is
        // centered using the head's bias. Packed centers first's begin through last's end, while a
        // single visible widget centers its own anchors.
        if (firstVisibleWidget != null && (firstVisibleWidget == lastVisibleWidget || packed)) {
            ConstraintAnchor begin = first.mListAnchors[offset];
            ConstraintAnchor end = last.mListAnchors[offset + 1];
            SolverVariable beginTarget = first.mListAnchors[offset].mTarget != null ? first.mListAnchors[offset].mTarget.mSolverVariable : null;
            SolverVariable endTarget = last.mListAnchors[offset + 1].mTarget != null ? last.mListAnchors[offset + 1].mTarget.mSolverVariable : null;
            if (firstVisibleWidget == lastVisibleWidget) {
                begin = firstVisibleWidget.mListAnchors[offset];
                end = firstVisibleWidget.mListAnchors[offset + 1];
            }
            // Nothing is centered unless both outer targets exist.
            if (beginTarget != null && endTarget != null) {
                float bias = 0.5f;
                if (orientation == 0) {
                    bias = head.mHorizontalBiasPercent;
                } else {
                    bias = head.mVerticalBiasPercent;
                }
                int beginMargin = begin.getMargin();
                int endMargin = end.getMargin();
                system.addCentering(begin.mSolverVariable, beginTarget, beginMargin, bias, endTarget, end.mSolverVariable, endMargin, 5);
            }
        } else if (fill && firstVisibleWidget != null) {
            // allVisible holds when every widget counts as match, and it raises the centering code
            // from 4 to 6.
            boolean allVisible = chain.mWidgetsMatchCount >0 && chain.mWidgetsCount == chain.mWidgetsMatchCount;
            ConstraintWidget firstMatch = firstVisibleWidget;
            ConstraintWidget previousMatch = firstVisibleWidget;
            while (firstMatch != null) {
                ConstraintWidget nextMatch = firstMatch.mNextChainWidget[orientation];
                // Widgets whose visibility is 8 are stepped over, so neighbours are always the
                // nearest visible widgets.
                while (nextMatch != null && nextMatch.getVisibility() == 8) {
                    nextMatch = nextMatch.mNextChainWidget[orientation];
                }
                // A widget is handled only if a visible successor follows or it is the last
                // visible widget.
                if (nextMatch != null || firstMatch == lastVisibleWidget) {
                    ConstraintAnchor begin = firstMatch.mListAnchors[offset];
                    ConstraintAnchor end = firstMatch.mListAnchors[offset + 1];
                    SolverVariable beginTarget = begin.mSolverVariable;
                    SolverVariable endTarget = begin.mTarget != null ? begin.mTarget.mSolverVariable : null;
                    if (previousMatch != firstMatch) {
                        endTarget = previousMatch.mListAnchors[offset + 1].mSolverVariable;
                    } else if (firstMatch == firstVisibleWidget && previousMatch == firstMatch) {
                        ConstraintAnchor anchor = first.mListAnchors[offset];
                        endTarget = anchor.mTarget != null ? anchor.mTarget.mSolverVariable : null;
                    }
                    int startPadding = begin.getMargin();
                    int endPadding = end.getMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext = null;
                    SolverVariable endNext = null;
                    if (nextMatch != null) {
                        nextAnchor = nextMatch.mListAnchors[offset];
                        beginNext = nextAnchor.mSolverVariable;
                        endNext = firstMatch.mListAnchors[offset + 1].mSolverVariable;
                    } else {
                        nextAnchor = last.mListAnchors[offset + 1].mTarget;
                        beginNext = nextAnchor != null ? nextAnchor.mSolverVariable : null;
                        endNext = firstMatch.mListAnchors[offset + 1].mSolverVariable;
                    }
                    if (nextAnchor != null) {
                        endPadding += nextAnchor.getMargin();
                    }
                    if (previousMatch != null) {
                        startPadding += previousMatch.mListAnchors[offset + 1].getMargin();
                    }
                    if (beginTarget != null && endTarget != null && beginNext != null && endNext != null) {
                        // The outer edges keep only their own margin, replacing the summed
                        // paddings computed above.
                        if (firstMatch == firstVisibleWidget) {
                            startPadding = firstVisibleWidget.mListAnchors[offset].getMargin();
                        }
                        if (firstMatch == lastVisibleWidget) {
                            endPadding = lastVisibleWidget.mListAnchors[offset + 1].getMargin();
                        }
                        int chainMargin = 4;
                        if (allVisible) {
                            chainMargin = 6;
                        }
                        float bias = 0.5f;
                        system.addCentering(beginTarget, endTarget, startPadding, bias, beginNext, endNext, endPadding, chainMargin);
                    }
                }
                // Widgets with visibility 8 never become previousMatch, so the next visible widget
                // links past them.
                if (firstMatch.getVisibility() != 8) {
                    previousMatch = firstMatch;
                }
                firstMatch = nextMatch;
            }
        } else if (spread && firstVisibleWidget != null) {
            boolean allVisible = chain.mWidgetsMatchCount >0 && chain.mWidgetsCount == chain.mWidgetsMatchCount;
            ConstraintWidget firstMatch = firstVisibleWidget;
            ConstraintWidget previousMatch = firstVisibleWidget;
            while (firstMatch != null) {
                ConstraintWidget nextMatch = firstMatch.mNextChainWidget[orientation];
                while (nextMatch != null && nextMatch.getVisibility() == 8) {
                    nextMatch = nextMatch.mNextChainWidget[orientation];
                }
                if (firstMatch != firstVisibleWidget && firstMatch != lastVisibleWidget && nextMatch != null) {
                    // When the next widget is the last visible one, nextMatch becomes null. That
                    // picks the last-visible branch below and also ends the loop after this
                    // widget.
                    if (nextMatch == lastVisibleWidget) {
                        nextMatch = null;
                    }
                    ConstraintAnchor begin = firstMatch.mListAnchors[offset];
                    SolverVariable beginTarget = begin.mSolverVariable;
                    SolverVariable endTarget = begin.mTarget != null ? begin.mTarget.mSolverVariable : null;
                    if (previousMatch != firstMatch) {
                        endTarget = previousMatch.mListAnchors[offset + 1].mSolverVariable;
                    }
                    int startPadding = begin.getMargin();
                    int endPadding = firstMatch.mListAnchors[offset + 1].getMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext = null;
                    SolverVariable endNext = null;
                    if (nextMatch != null) {
                        nextAnchor = nextMatch.mListAnchors[offset];
                        beginNext = nextAnchor.mSolverVariable;
                        ConstraintAnchor nextAnchorTarget = nextAnchor.mTarget;
                        if (nextAnchorTarget != null) {
                            endNext = nextAnchorTarget.mSolverVariable;
                        }
                    } else {
                        nextAnchor = lastVisibleWidget.mListAnchors[offset];
                        beginNext = nextAnchor != null ? nextAnchor.mSolverVariable : null;
                        endNext = firstMatch.mListAnchors[offset + 1].mSolverVariable;
                    }
                    if (nextAnchor != null) {
                        endPadding += nextAnchor.getMargin();
                    }
                    if (previousMatch != null) {
                        startPadding += previousMatch.mListAnchors[offset + 1].getMargin();
                    }
                    // Code 6 applies when every widget is match, otherwise 4.
                    int chainMargin = 5;
                    if (allVisible) {
                        chainMargin = 6;
                    } else {
                        chainMargin = 4;
                    }
                    if (beginTarget != null && endTarget != null && beginNext != null && endNext != null) {
                        system.addCentering(beginTarget, endTarget, startPadding, 0.5f, beginNext, endNext, endPadding, chainMargin);
                    }
                }
                if (firstMatch.getVisibility() != 8) {
                    previousMatch = firstMatch;
                }
                firstMatch = nextMatch;
            }
            ConstraintAnchor begin = firstVisibleWidget.mListAnchors[offset];
            ConstraintAnchor beginTarget = first.mListAnchors[offset].mTarget;
            ConstraintAnchor end = lastVisibleWidget.mListAnchors[offset + 1];
            ConstraintAnchor endTarget = last.mListAnchors[offset + 1].mTarget;
            // With several visible widgets the ends are pinned by equalities with code 4; with a
            // single one, it is centered between both targets.
            if (beginTarget != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.addEquality(begin.mSolverVariable, beginTarget.mSolverVariable, begin.getMargin(), 4);
                } else if (endTarget != null) {
                    system.addCentering(begin.mSolverVariable, beginTarget.mSolverVariable, begin.getMargin(), 0.5f, end.mSolverVariable, endTarget.mSolverVariable, end.getMargin(), 4);
                }
            }
            if (endTarget != null && firstVisibleWidget != lastVisibleWidget) {
                system.addEquality(end.mSolverVariable, endTarget.mSolverVariable, -end.getMargin(), 4);
            }
        }
        // Only fill and spread chains that have a visible widget get the final overall centering.
        if (!(fill || spread) || firstVisibleWidget == null) {
            return;
        }
        ConstraintAnchor begin = firstVisibleWidget.mListAnchors[offset];
        ConstraintAnchor end = lastVisibleWidget.mListAnchors[offset + 1];
        SolverVariable beginTarget = begin.mTarget != null ? begin.mTarget.mSolverVariable : null;
        SolverVariable endTarget = end.mTarget != null ? end.mTarget.mSolverVariable : null;
        // When trailing widgets are not visible, the end target comes from last's end anchor
        // rather than the last visible widget's.
        if (last != lastVisibleWidget) {
            ConstraintAnchor lastVisibleAnchor = last.mListAnchors[offset + 1];
            endTarget = lastVisibleAnchor.mTarget != null ? lastVisibleAnchor.mTarget.mSolverVariable : null;
        }
        if (firstVisibleWidget == lastVisibleWidget) {
            begin = firstVisibleWidget.mListAnchors[offset];
            end = firstVisibleWidget.mListAnchors[offset + 1];
        }
        if (beginTarget != null && endTarget != null) {
            int beginMargin = begin.getMargin();
            int endMargin = (lastVisibleWidget != null ? lastVisibleWidget : last).mListAnchors[offset + 1].getMargin();
            // Centers the first visible begin and last visible end between the outer targets with
            // code 5 and bias 0.5.
            system.addCentering(begin.mSolverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.mSolverVariable, endMargin, 5);
        }

    }
}
