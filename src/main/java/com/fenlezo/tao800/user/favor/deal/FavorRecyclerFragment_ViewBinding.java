/*
 * Wires a FavorRecyclerFragment to its inflated layout and removes that wiring again. The
 * constructor fills the fragment's favorNoData field and gives each of the four type_0 to type_3
 * views a click listener that calls onFavoriteTypeClick with the tapped view. The four views are
 * kept in fields so that unbind can detach their listeners later. unbind can succeed only once per
 * binding, because a second call finds target already null and throws.
 */
package com.fenlezo.tao800.user.favor.deal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.components.FavorNoData;

public class FavorRecyclerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public FavorRecyclerFragment target;
    public View type0View;
    public View type1View;
    public View type2View;
    public View type3View;

    public FavorRecyclerFragment_ViewBinding(FavorRecyclerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no favor_no_data view or that view is
        // not a FavorNoData, so a broken layout fails at bind time rather than as a null field
        // later.
        target.favorNoData = Utils.findRequiredViewAsType(source, R.id.favor_no_data, "field 'favorNoData'", FavorNoData.class);
        View view;
        view = Utils.findRequiredView(source, R.id.type_0, "method 'onFavoriteTypeClick'");
        type0View = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap on a type view calls onFavoriteTypeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onFavoriteTypeClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_1, "method 'onFavoriteTypeClick'");
        type1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onFavoriteTypeClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_2, "method 'onFavoriteTypeClick'");
        type2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onFavoriteTypeClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.type_3, "method 'onFavoriteTypeClick'");
        type3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                NBSActionInstrumentation.onClickEventEnter(clicked, this);
                target.onFavoriteTypeClick(clicked);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void unbind() {
        // The field is nulled before any view is cleared, so the binding already counts as cleared
        // if a later step throws.
        FavorRecyclerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favorNoData = null;

        // Each listener is removed before its view reference is dropped, so the views stop holding
        // a path back to the fragment through this binding.
        type0View.setOnClickListener(null);
        type0View = null;
        type1View.setOnClickListener(null);
        type1View = null;
        type2View.setOnClickListener(null);
        type2View = null;
        type3View.setOnClickListener(null);
        type3View = null;
    }
}
