package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.tao800.R;

/**
 * The banner above a brand's deals: the picture the brand header answer names ("pic") with the
 * keys it came with ("fkeys"). data keeps both so that the page can show the banner again, e.g.
 * after a login.
 */
public class BrandHeaderBar {

    /** { picture url, keys } of the banner shown, or null before setData. */
    public String[] data;

    private final View view;
    private final ImageView picture;

    public BrandHeaderBar(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layer_brand_group_deals_headview, null);
        picture = (ImageView) view.findViewById(R.id.iv_group_pic);
    }

    public View getView() {
        return view;
    }

    public View findView(int id) {
        return view.findViewById(id);
    }

    public void setData(String imageUrl, String keys) {
        update(new String[]{imageUrl, keys});
    }

    /** Shows the banner of the given data; null or an empty picture leaves it as it is. */
    public void update(String[] data) {
        if (data == null || data.length < 2 || StringUtil.isEmpty(data[0])) {
            return;
        }
        this.data = data;
        ImageLoader.loadImage(picture, data[0]);
    }
}
