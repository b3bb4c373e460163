/*
 * Looks up the child views of a brand-group row, choosing which ones by the view type passed in.
 * Type 0 gets only the name text; type 1 gets the name, brand image, detail layout and deliver
 * view; any other type looks up none.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;

public class BrandGroupViewHolder extends RecyclerView.ViewHolder {
    public ImageView brandImage;
    public LinearLayout detailLayout;
    public View deliverView;
    public TextView nameText;
    public int viewType;

    public BrandGroupViewHolder(View view, int i) {
        super(view);
        this.viewType = i;
        // Fields not looked up for a type stay null, so binding code must check viewType before
        // touching them.
        if (this.viewType == 0) {
            this.nameText = (TextView) view.findViewById(R.id.row_first_name_tv);
        } else if (this.viewType == 1) {
            this.nameText = (TextView) view.findViewById(R.id.row_other_name_tv);
            this.brandImage = (ImageView) view.findViewById(R.id.img_brand_group_name);
            this.detailLayout = (LinearLayout) view.findViewById(R.id.brand_detail_msg);
            this.deliverView = view.findViewById(R.id.item_deliver);
        }
    }
}
