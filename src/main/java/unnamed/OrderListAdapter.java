/*
 * Feeds a strip in the order list with brand and cart entries, followed by one recommendation cell
 * whenever there are more than three entries. getItemCount, getItemViewType and onCreateViewHolder
 * must agree. Positions map to type 1 for brand, 2 for cart and 3 for recommendation, and each
 * type inflates its own layout and holder. onBindViewHolder fills each holder and wires clicks
 * that send an exposure record and then open a scheme or URL through the hosting
 * OrderListActivity.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.order.orderlist.activitys.OrderListActivity;
import com.fenlezo.zhe800.order.orderlist.bean.OrderBrandModel;
import com.fenlezo.zhe800.order.orderlist.bean.OrderCartModel;

import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor casts its Context, so anything but an OrderListActivity throws
     * ClassCastException. It is also the inflater context and the scheme launcher.
     */
    public OrderListActivity activity;
    /**
     * Raw list of OrderBrandModel and OrderCartModel entries, read by position. Null yields no
     * cells.
     */
    public List items;

    public OrderListAdapter(Context context) {
        activity = (OrderListActivity) context;
    }

    /**
     * Worked counts: 3 entries give 3 cells, 5 give 6 (five plus the recommendation), 8 give 9,
     * and 20 still give 9. At most the first eight entries are shown.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            if (items.size() <= 3) {
                return items.size();
            }
            if (items.size() <= 8) {
                return items.size() + 1;
            }
            return 9;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return super.getItemViewType(position);
        }
        // For 4 to 7 entries the recommendation sits right after the last entry. Otherwise it sits
        // at position 8, which three or fewer entries never reach.
        if ((items.size() > 3 && items.size() < 8)) {
            if (position == items.size()) {
                return 3;
            }
        } else {
            if (position == 8) {
                return 3;
            }
        }
        // Entries of any other class fall back to the default type 0, which onCreateViewHolder
        // rejects with a RuntimeException.
        if (items.get(position) instanceof OrderBrandModel) {
            return 1;
        } else if (items.get(position) instanceof OrderCartModel) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    /**
     * Empties the same list object in place and sends no change notification.
     */
    public void clearData() {
        if (!ListUtil.isEmpty(items)) {
            items.clear();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof BrandViewHolder) {
            final OrderBrandModel brandModel = (OrderBrandModel) items.get(position);
            BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
            ImageLoader2.setImageUrl(brandViewHolder.image, brandModel.image_url);
            brandViewHolder.content.setText(brandModel.title);
            brandViewHolder.container.setOnClickListener(new TrackedClickListener() {

                @Override
                public String getModelName() {
                    return "deallist";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getModelItemIndex() {
                    return "" + (position + 1);
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getStaticKey() {
                    return brandModel.static_key;
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    // The exposure record repeats the tracker's model fields, adds the brand id,
                    // and is sent before navigating to the brand's wap_url.
                    ExposeBean bean = new ExposeBean();
                    bean.posType = "myord";
                    bean.posValue = "myord_myorder";
                    bean.modelname = "deallist";
                    bean.modelIndex = "1";
                    bean.modelItemIndex = "" + (position + 1);
                    bean.modelId = brandModel.id;
                    bean.visit_type = "page_exchange";
                    ExposeTracker.send(bean);
                    SchemeHelper.startFromAllScheme(activity, brandModel.wap_url);
                }
            });
        } else if (holder instanceof CartViewHolder) {
            final OrderCartModel cartModel = (OrderCartModel) items.get(position);
            CartViewHolder cartViewHolder = (CartViewHolder) holder;
            ImageLoader2.setImageUrl(cartViewHolder.image, cartModel.skuImage);
            cartViewHolder.title.setText(cartModel.productName);
            cartViewHolder.price.setText(cartModel.curPrice);
            // The explicit GONE branch matters because a recycled holder may still show promotion
            // text from an earlier bind.
            if (!StringUtil.isEmpty(cartModel.promotionText)) {
                cartViewHolder.activityPrice.setVisibility(View.VISIBLE);
                cartViewHolder.activityPrice.setText(cartModel.promotionText);
            } else {
                cartViewHolder.activityPrice.setVisibility(View.GONE);
            }
            cartViewHolder.container.setOnClickListener(new TrackedClickListener() {
                @Override
                public String getModelName() {
                    return "deallist";
                }

                @Override
                public String getModelIndex() {
                    return "1";
                }

                @Override
                public String getModelItemIndex() {
                    return "" + (position + 1);
                }

                @Override
                public String getVisitType() {
                    return "page_exchange";
                }

                @Override
                public String getStaticKey() {
                    return cartModel.static_key;
                }

                @Override
                public void onClick(View v) {
                    super.onClick(v);
                    ExposeBean bean = new ExposeBean();
                    bean.posType = "myord";
                    bean.posValue = "myord_myorder";
                    bean.modelname = "deallist";
                    bean.modelIndex = "1";
                    bean.modelItemIndex = "" + (position + 1);
                    // For cart entries the promotionId, not the productId, is reported as the
                    // model id.
                    bean.modelId = cartModel.promotionId;
                    bean.visit_type = "page_exchange";
                    ExposeTracker.send(bean);
                    // Appends zid, dealid and goods_type to the fixed base path, with goodsType
                    // formatted by %d, so it must be an integral type. For example, productId p1,
                    // promotionId d2 and goodsType 3 give the query zid=p1&dealid=d2&goods_type=3.
                    String uri = String.format(Locale.CHINA, "%s?%s=%s&%s=%s&%s=%d", "shopapp://m.shop.example/mid/zdetail", "zid", cartModel.productId, "dealid", cartModel.promotionId, "goods_type", cartModel.goodsType);
                    SchemeHelper.startFromAllScheme(activity, uri);
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // The recommendation cell reads nothing from items and always opens the same fixed
            // page.
            recommendViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SchemeHelper.startFromAllScheme(activity, "http://m.shop.example/m/order_recommend");
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                // The view variable is declared in this case and reused by the later cases, which
                // share the switch scope.
                View view = LayoutInflater.from(activity).inflate(RLayout.item_order_horizontal_brand, parent, false);
                holder = new BrandViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(activity).inflate(RLayout.item_order_horizontal_cart, parent, false);
                holder = new CartViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(activity).inflate(RLayout.item_order_horizontal, parent, false);
                holder = new RecommendViewHolder(view);
                break;
            default:
                throw new RuntimeException("please check your adapter,holder is null!");
        }
        return holder;
    }

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            // The cast requires the found view to be a RelativeLayout, or construction throws.
            container = (RelativeLayout) itemView.findViewById(ViewResourceIds.rl_order_item);
        }
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView activityPrice;
        public TextView price;
        public LinearLayout container;

        public CartViewHolder(View itemView) {
            super(itemView);
            // The container must be a LinearLayout for the cast to succeed; the other views are
            // assigned without a cast.
            container = (LinearLayout) itemView.findViewById(ViewResourceIds.ll_order_item_cart);
            image = itemView.findViewById(ViewResourceIds.item_img_cart);
            title = itemView.findViewById(ViewResourceIds.item_title);
            activityPrice = itemView.findViewById(ViewResourceIds.order_cart_price_activity);
            price = itemView.findViewById(ViewResourceIds.order_cart_price);
        }
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout container;
        public ImageView image;
        public TextView content;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The brand layout's container must likewise be a LinearLayout.
            container = (LinearLayout) itemView.findViewById(ViewResourceIds.ll_order_item);
            image = itemView.findViewById(ViewResourceIds.item_img);
            content = itemView.findViewById(ViewResourceIds.item_content);
        }
    }
}
