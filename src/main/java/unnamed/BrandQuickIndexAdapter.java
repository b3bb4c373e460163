/*
 * Adapter for a flat RecyclerView list that mixes letter headers and brand rows. Each
 * MultipleRowModel's type picks the layout: 0 inflates the letter layout and 1 the brand-name
 * layout. Only brand rows get a logo, an item count, a divider and a click handler that passes the
 * row's id and zimu to the listener. The model list is held by reference, and setModels and
 * clearModels change it without notifying the adapter, so the caller must trigger the refresh.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.classification.model.MultipleRowModel;

import java.util.List;

/**
 *品牌快速索引recyclerview
 * 
 *
 */
public class BrandQuickIndexAdapter extends
        RecyclerView.Adapter<BrandGroupViewHolder> {

    public interface OnIndexSelectedListener {
        /**
         * The int returned for a brand tap is kept by that row's click listener and reported as
         * its item index.
         */
        public int onIndexSelected(String id, String zimu);
    }

    /**
     * The list is shared with the caller, not copied, so clearModels empties the caller's list
     * too.
     */
    public List<MultipleRowModel> models;

    /**
     * While this is null, a tap still reaches the base class's onClick but calls nothing here.
     */
    public OnIndexSelectedListener listener = null;

    public LayoutInflater inflater = null;

    public BrandQuickIndexAdapter(Context c, List<MultipleRowModel> models) {
        this.models = models;
        inflater = LayoutInflater.from(c);

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return models != null && models.size() > 0 ? models.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        MultipleRowModel m = models.get(position);
        // A null model falls back to the default view type.
        return m != null ? m.type : super.getItemViewType(position);
    }

    public void clearModels() {
        if (models != null && models.size() > 0) {
            models.clear();
        }
    }

    @Override
    public void onBindViewHolder(final BrandGroupViewHolder holder,
            final int position) {
        // Every row gets the plain name first, and brand rows overwrite it below with a count
        // suffix.
        holder.nameText.setText(models.get(position).modelContent);
        final int viewType = holder.viewType;

        if (viewType == 1) {
            final String id = models.get(position).id;
            final int modelSum = models.get(position).modelSum;
            String s = "";
            // The count shows only when it is above one: modelSum 3 gives "name(3)", while 1 or 0
            // gives just "name".
            if (modelSum > 1) {
                s = "(" + modelSum + ")";
            }
            holder.nameText.setText(models.get(position).modelContent + s);
            ImageLoadHelper.setImageUrl(holder.brandImage,
                    models.get(position).modelLogo);
            // Rows flagged isLast hide the divider view.
            if (models.get(position).isLast) {
                holder.deliverView.setVisibility(View.GONE);
            } else {
                holder.deliverView.setVisibility(View.VISIBLE);
            }

            holder.detailLayout.setOnClickListener(new TrackedClickListener() {
                // This stays 0 until a click with a listener set stores the listener's result.
                private int selectedIndex;

                public String getModelItemIndex() {
                    return selectedIndex + "";
                }

                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        selectedIndex = listener.onIndexSelected(id,
                                models.get(position).zimu);
                    }
                    // This runs after the listener, so selectedIndex is already updated if the
                    // base handler reads getModelItemIndex.
                    super.onClick(v);
                }

                public String getVisitType() {
                    return "page_exchange";
                }

                public String getModelName() {
                    return "brand";
                }

                public String getStaticKey() {
                    return StatisticContext.buildStaticKey(
                            models.get(position).brandIdForDaDian, "brand");
                }

                public String getModelIndex() {
                    return "";
                }
            });
        }
    }

    @Override
    public BrandGroupViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View v = null;
        if (viewType == 0) {
            v = inflater.inflate(R.layout.brand_list_quick_index_zimu, parent,
                    false);
        } else if (viewType == 1) {
            v = inflater.inflate(R.layout.brand_list_quick_brand_name, parent,
                    false);
        }
        BrandGroupViewHolder holder = new BrandGroupViewHolder(v, viewType);
        return holder;
    }

    /**
     * Only the reference is replaced, so the caller must notify the adapter.
     */
    public void setModels(List<MultipleRowModel> models) {
        this.models = models;
    }

    public void setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

}
