/*
 * Fills a four-column grid with category names, reusing cell views through a holder kept in each
 * view's tag. Each cell hides its right divider in the last column and can hide its bottom divider
 * in the last row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.models.Category;

public class CategoryGridAdapter extends BaseListAdapter2<Category> {

    public CategoryGridAdapter(Context context) {
        super(context);
    }
    /**
     * When true every cell shows its bottom line; when false, only cells in the last row hide it.
     */
    public boolean showAllBottomLines=true;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) { GridViewHolder gridViewHolder;
        // A recycled view is reused only if it carries a holder tag; otherwise a new view is
        // inflated and its holder is stored as the tag.
        if(convertView!=null && convertView.getTag()!=null){
            gridViewHolder=(GridViewHolder)convertView.getTag();
        }else{
        	gridViewHolder=new GridViewHolder();
        	convertView=mInflater.inflate(R.layout.category_change_grid_item, null);
        	gridViewHolder.name = (TextView)convertView.findViewById(R.id.category_change_grid_item_name);
        	gridViewHolder.bottomLine = (TextView)convertView.findViewById(R.id.category_change_grid_item_bottom_line);
        	gridViewHolder.rightLine = (TextView)convertView.findViewById(R.id.category_change_grid_item_right_line);
        	convertView.setTag(gridViewHolder);
        }

        // 控制分界线
        if (position % 4 == 3) {
        	gridViewHolder.rightLine.setVisibility(View.INVISIBLE);
        } else {
        	gridViewHolder.rightLine.setVisibility(View.VISIBLE);
        }
        if(showAllBottomLines){
        	gridViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }else{
            // With 8 items the last row is 8 / 4 - 1 = 1, so positions 4 to 7 hide the line; with
            // 10 items it is 10 / 4 = 2, so positions 8 and 9 hide it.
            if (mList.size() % 4 == 0) {// 4填满
                int lastRowNum = mList.size() / 4 - 1;
                if ((position / 4) == lastRowNum) {
                    gridViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    gridViewHolder.bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                int lastRowNum = mList.size() / 4;
                if ((position / 4) == lastRowNum) {
                    gridViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    gridViewHolder.bottomLine.setVisibility(View.VISIBLE);
                }
            }
        }
        
        gridViewHolder.name.setText(mList.get(position).name);
        return convertView;
    }
    
    public class GridViewHolder{
    	private TextView name;
    	private TextView bottomLine;
    	private TextView rightLine;
    }
}
