/*
 * Quantity stepper for a cart row: an inflated layout with minus and plus icons around a number
 * text. Tapping plus or minus reads the shown number and hands it to the NumEditListener as the
 * old value. Tapping the number logs a click event and opens NumInputDialog preset to that value,
 * then forwards a confirmed entry through onNumSet. The view never changes its own number; it
 * shows only what setNum is given. The gray and back methods switch each button between a disabled
 * look with no click handler and the normal look with a handler like the one set in initViews.
 */
package com.fenlezo.zhe800.cart.numedit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenlezo.zhe800.framework.expose.ExposeBean;

import unnamed.AppConfig;
import unnamed.CartLayoutIds;
import unnamed.DrawableIds;
import unnamed.ExposeTracker;
import unnamed.NumInputDialog;
import unnamed.ViewIds;

public class CartNumEdit extends LinearLayout {

    /**
     * Receiver of all three actions; may be null, in which case taps end right after
     * instrumentation.
     */
    private NumEditListener listener;
    private TextView numText;
    private Context context;
    /**
     * deleteView and addView are the same objects as deleteIcon and addIcon, so setting the image
     * and setting the click handler reach the same view.
     */
    private View deleteView;
    private View addView;
    private ImageView addIcon;
    private ImageView deleteIcon;


    public CartNumEdit(Context context) {
        this(context,null);
    }

    public CartNumEdit(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public CartNumEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews(){
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // lookups below search this view's own children.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(CartLayoutIds.view_cart_num_edit,this);
        numText = (TextView) root.findViewById(ViewIds.tv_good_num);
        addIcon = (ImageView) root.findViewById(ViewIds.tv_add_good_num);
        deleteIcon = (ImageView) root.findViewById(ViewIds.tv_delete_good_num);
        deleteView = deleteIcon;
        addView = addIcon;
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every exit path of the handler calls onClickEventExit, so each onClickEventEnter
                // is paired with one exit even on the early return.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The add and delete handlers parse the untrimmed text with Integer.parseInt,
                // unlike parseNum below, so the text should be a plain integer string.
                int num = Integer.parseInt(numText.getText().toString());
                if(listener==null){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The listener gets the number as it was shown before any change; its boolean
                // result is not used here.
                listener.onAdd(num);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int num = Integer.parseInt(numText.getText().toString());
                if(listener==null){
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Same contract as onAdd: the old number is passed and the returned boolean is
                // ignored.
                listener.onDelete(num);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        numText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The tap is reported to ExposeTracker with fixed position and module values
                // unless exposure tracking is switched off in AppConfig.
                if(!AppConfig.exposeDisabled){
                    ExposeBean exposeBean=new ExposeBean();
                    exposeBean.posType="shopc";
                    exposeBean.posValue="shopc";
                    exposeBean.modelname="numinput";
                    exposeBean.modelId="unedit";
                    exposeBean.modelIndex="1";
                    exposeBean.modelItemIndex="1";
                    exposeBean.visit_type="page_clicks";

                    ExposeTracker.track(exposeBean);
                }

                NumInputDialog dialog = new NumInputDialog(getContext(), new NumInputDialog.Callback() {
                    @Override
                    public void onResult(int command, int num) {
                        // Only command 1 forwards the entered number; any other command leaves the
                        // listener uncalled.
                        if(command==1){
                            // The field is read when the dialog answers, not when it opened, so a
                            // listener set in between receives the result.
                            NumEditListener listener = CartNumEdit.this.listener;
                            if(listener!=null){
                                listener.onNumSet(num);
                            }
                        }
                    }
                });
                // parseNum gives -1 when the text is not an integer, so the dialog can be preset
                // with -1.
                dialog.setCurrentNum(parseNum(numText));
                dialog.show();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    /**
     * Only updates the text; add, delete and the dialog read this text as the current quantity, so
     * it should hold an integer string such as "3".
     */
    public void setNum(String str){
        if(numText!=null){
            numText.setText(str);
        }
    }

    /**
     * Disables plus: swaps in the gray drawable and removes the click handler, so taps reach no
     * listener until setAddIconColorBack runs.
     */
    public void setAddIconColorGray(){
        if(addIcon!=null){
        addIcon.setImageResource(DrawableIds.cart_add_num_gray);
        addView.setOnClickListener(null);
        }
    }

    /**
     * Same as the add variant, for minus: gray drawable and no click handler.
     */
    public void setDeleteIconColorGray(){
        if(deleteIcon!=null){
        deleteIcon.setImageResource(DrawableIds.cart_delete_num_gray);
        deleteView.setOnClickListener(null);
        }
    }
    /**
     * Restores the normal plus drawable and a fresh handler that behaves like the one from
     * initViews, so gray and back can be called in any order.
     */
    public void setAddIconColorBack(){
        if(addIcon!=null){
            addIcon.setImageResource(DrawableIds.cart_add_num);
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int num = Integer.parseInt(numText.getText().toString());
                    if(listener==null){
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    listener.onAdd(num);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
    /**
     * Restores the minus button the same way setAddIconColorBack restores plus.
     */
    public void setDeleteIconColorBack(){
        if(deleteIcon!=null){
            deleteIcon.setImageResource(DrawableIds.cart_delete_num);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    int num = Integer.parseInt(numText.getText().toString());
                    if(listener==null){
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    listener.onDelete(num);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the buttons do nothing beyond
     * instrumentation.
     */
    public void setCartNumEditListener(NumEditListener listener){
        this.listener=listener;
    }

    /**
     * The boolean returned by each callback is ignored by this view.
     */
    public interface NumEditListener{
        boolean onDelete(int oldNum);
        boolean onAdd(int oldNum);
        boolean onNumSet(int num);
    }

    /**
     * Trims the text, so " 4 " gives 4; empty or non-numeric text prints the stack trace and gives
     * -1.
     */
    private static int parseNum(TextView text){

        int num;
        try {

            num = Integer.valueOf(text.getText().toString().trim());
            return num;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return -1;
        }
    }


}
