/*
 * Supplies banner pages to a ViewPager, inflating an image view per page and loading each banner's
 * image URL into it. With more than one banner it reports an effectively endless count and folds
 * every pager position back onto the list by modulo, so swiping wraps around; with zero or one
 * banner, positions map directly. The looping flag is set in the constructor and recomputed in
 * notifyDataSetChanged, so callers must call that after changing the list. Taps go to an optional
 * listener with the banner and its list index.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.limitedbuy.model.LbBanner;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter3 extends PagerAdapter {
    public List<LbBanner> banners = new ArrayList<>();
    public Context context;
    public OnBannerClickListener listener = null;
    public boolean looping;

    public BannerPagerAdapter3(Context context, List<LbBanner> leBanners) {
        this.context = context;
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up here.
        this.banners = leBanners;
        if (leBanners.size() > 1) {
            looping = true;
        } else {
            looping = false;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getBannerCount() {
        return banners.size();
    }

    // Maps a pager position onto the banner list when looping
    public final int getRealPosition(int position) {
        // Modulo is only reached when looping, which needs at least two banners, so it never
        // divides by zero; e.g. position 7 with 3 banners gives index 1.
        return looping ? position % banners.size() : position;
    }

    public View getBannerView(final int position, View convertView, ViewGroup container) {
        final int realPosition = getRealPosition(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lb_home_item_banner, null);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.bannerImage = (ImageView) convertView.findViewById(R.id.img_banner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (banners.size() != 0) {
            int index = getRealPosition(position);
            if (banners.size() > index) {
                ImageLoadHelper.setImageUrl(holder.bannerImage, banners.get(index).getImage_url());
            }
        }
        // The listener field is read at tap time, so setting it after pages exist still works,
        // while realPosition is fixed when the page is built.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(banners.get(realPosition), realPosition);
                }
            }
        });
        return convertView;
    }

    // A very large count lets the pager scroll endlessly when looping
    @Override
    public int getCount() {
        return looping ? Integer.MAX_VALUE : banners.size();
    }

    public void setListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so new banner data reaches pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Passing a null convertView means each page gets a freshly inflated view.
        final View holderView = getBannerView(position, null, container);
        container.addView(holderView);
        return holderView;
    }

    public interface OnBannerClickListener {
        void onBannerClick(LbBanner banner, int position);
    }

    public static class ViewHolder {
        public ImageView bannerImage;
    }

    @Override
    public void notifyDataSetChanged() {
        if (banners.size() > 1) {
            looping = true;
        } else {
            looping = false;
        }
        super.notifyDataSetChanged();
    }

}
