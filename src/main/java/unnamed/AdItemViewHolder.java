/*
 * View holder for a list row with an operation layout and an ad container. On bind, a helper fills
 * the operation layout; if that leaves real content there, the ad container is emptied, so
 * operation content wins over an ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdItemViewHolder extends AdapterViewHolder<UserCenterAdapter>{

    public ViewGroup operationLayout;
    public ViewGroup adContainer;


    @Override
    public void initView(View itemView) {
        operationLayout=itemView.findViewById(ViewIds9.user_operation_layout);
        adContainer=itemView.findViewById(ViewIds9.ad_container);
    }
    /**
     * Replaces any ad already shown; passing null just clears the container.
     */
    public void setAdView(View adView){
        adContainer.removeAllViews();
        if(adView!=null){
            adContainer.addView(adView);
        }
    }

    @Override
    public void bindData(Context context, UserCenterAdapter data, int position) {
        UserCenterHelper2.showOperationTemplate((Activity)context,this);
        // Checked after the template call so it sees the freshly filled layout.
        if(hasOperationContent()){
            adContainer.removeAllViews();
        }
    }

    /**
     * True only when the first child of operationLayout is a ViewGroup that has children of its
     * own; an empty layout or a non-group first child counts as no content.
     */
    public final boolean hasOperationContent(){
        int count=operationLayout.getChildCount();
        if(count>0){
            View childView=operationLayout.getChildAt(0);
            if(childView instanceof ViewGroup){
                ViewGroup viewGroup=(ViewGroup)childView;
                if(viewGroup.getChildCount()>0){
                    return true;
                }
            }
        }

        return false;
    }

    protected AdItemViewHolder(View itemView) {
        super(itemView);
    }
}
