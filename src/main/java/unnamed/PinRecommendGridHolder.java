/*
 * Holds one RecyclerView row that shows two product cells side by side and turns a tap on either
 * cell into a call on the shared listener with the matching recommend. The constructor inflates
 * both cells, sizes them to equal column widths and hands each to a ProductViewHolder with this
 * holder as its click listener. bindProducts fills or hides each cell per row. onItemClick works
 * out the row from the adapter position and itemOffset, then picks index row*2 or row*2+1 in
 * recommends.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;
import com.fenlezo.zhe800.pintuan.model.Product;

import java.util.List;

public class PinRecommendGridHolder extends RecyclerView.ViewHolder implements OnItemClickListener{
	public Context context;
	public PinRecommendClickListener listener;
	public ProductViewHolder leftHolder,rightHolder;
	public View leftView,rightView;
	public int columnWidth;
	public LinearLayout rootLayout;
	public int itemOffset;
	public List<PinRecommend> recommends;

	public PinRecommendGridHolder(View itemView,Context context, PinRecommendClickListener listener, int offset, List<PinRecommend> recommends) {
		super(itemView);
		this.context = context;
		this.listener = listener;
		// Two columns share the screen width left after 12.5dp side margins and a 10dp middle gap;
		// if dip2px gives 25 and 20 on a 1080px screen, this is (1080 - 50 - 20) / 2 = 505.
		columnWidth = (int) ((ScreenUtil.getWidth() - ScreenUtil.dip2px(this.context, 12.5f)*2 - ScreenUtil.dip2px(this.context, 10f))/2);
		itemOffset = offset;
		this.recommends = recommends;
		rootLayout = (LinearLayout) itemView.findViewById(ViewIds4.root_ll);
		// Inflating with a null parent leaves no layout params, so addView below attaches
		// LinearLayout's default params, which is why the casts that follow succeed.
		leftView = LayoutInflater.from(context).inflate(R.layout.pintuan_item_grid_product, null);
		rightView = LayoutInflater.from(context).inflate(R.layout.pintuan_item_grid_product, null);
		rootLayout.addView(leftView);
		rootLayout.addView(rightView);
		LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
		// Margins here plus rightParams give 12.5 + 10 + 12.5 dp, the same space subtracted for
		// columnWidth.
		leftParams.rightMargin = ScreenUtil.dip2px(context, 10f);
		leftParams.leftMargin= ScreenUtil.dip2px(context, 12.5f);
		leftParams.width = columnWidth;
		LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
		rightParams.width = columnWidth;
		rightParams.rightMargin = ScreenUtil.dip2px(context, 12.5f);
		// Both cells report clicks back to this holder's onItemClick, which tells them apart by
		// comparing the view.
		leftHolder = new ProductViewHolder(leftView,this);
		rightHolder = new ProductViewHolder(rightView,this);
	}

    public void bindProducts(Product p1,Product p2,boolean lastLine) {
    	// Only the final row drops the 10dp bottom gap.
    	if(lastLine)rootLayout.setPadding(0,0,0,0);
    	else {
			rootLayout.setPadding(0,0,0,ScreenUtil.dip2px(context, 10f));
		}
    	if (p1 == null) {
			// INVISIBLE, not GONE, keeps the empty cell's space, so a lone left product stays at
			// column width; the holder is not rebound and keeps its earlier content hidden.
			leftView.setVisibility(View.INVISIBLE);
		}else {
			leftView.setVisibility(View.VISIBLE);
			leftHolder.bind(p1);
		}
    	if (p2 == null) {
			rightView.setVisibility(View.INVISIBLE);
		}else {
			rightView.setVisibility(View.VISIBLE);
			rightHolder.bind(p2);
		}
    }
	@Override
	public void onItemClick(int position, View view) {
		// row index among the recommend rows; each row holds two recommends
		int cur = getAdapterPosition() - itemOffset-1;
		// With itemOffset 2 and adapter position 5, cur is 2, so a left tap picks index 4 and a
		// right tap index 5.
		if (view == leftView) {
			int p = cur*2;
			if (p<recommends.size()) {
				PinRecommend pr = recommends.get(p);
				listener.onRecommendClick(pr,p);
			}
		}else if (view == rightView) {
			int p = cur*2+1;
			// With an odd list size the last row's right index falls past the end and the tap is
			// ignored.
			if (p<recommends.size()) {
				PinRecommend pr = recommends.get(p);
				listener.onRecommendClick(pr,p);
			}
		}
	}
}
