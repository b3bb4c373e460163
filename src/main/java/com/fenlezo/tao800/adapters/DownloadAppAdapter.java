/*
 * Shows a list of DownloadApps entries, each row with an icon, a name, a description, a size and
 * an optional point count, and forwards row taps to an ItemClickListener. getView inflates
 * item_sign_apps only for a new view and keeps its subviews in a ViewHolder tag. On every bind it
 * fills them from the entry at that position.
 */
package com.fenlezo.tao800.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.models.DownloadApps;

public class DownloadAppAdapter extends AbstractListAdapter<DownloadApps> {

    private ItemClickListener mListener;

    public DownloadAppAdapter(Activity context) {
        super(context);
    }

    public void setOnClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sign_apps, null);
            holder.mAppImg = (ImageView) view.findViewById(R.id.img_download_app_icon);
            holder.mAppTitle = (TextView) view.findViewById(R.id.tv_download_app_title);
            holder.mAppDescription = (TextView) view.findViewById(R.id.tv_download_app_description);
            holder.mAppIntegral = (TextView) view.findViewById(R.id.tv_download_app_integral);
            holder.mAppSizeM = (TextView) view.findViewById(R.id.tv_download_app_size);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final DownloadApps downloadApps = mList.get(i);
        Image13lLoader.getInstance().loadImage(downloadApps.pic, holder.mAppImg);
        holder.mAppTitle.setText(downloadApps.displayname);
        holder.mAppDescription.setText(downloadApps.description);
        // Entries with point 0 or below hide the count. Visibility is set in both branches because
        // a recycled row keeps its last value.
        if (downloadApps.point > 0) {
            holder.mAppIntegral.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int into text, so the int is not read as a string
            // resource id.
            holder.mAppIntegral.setText("" + downloadApps.point);
        } else {
            holder.mAppIntegral.setVisibility(View.GONE);
        }
        holder.mAppSizeM.setText(downloadApps.pkgsize);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler calls mListener directly and casts mContext to Activity, so
                // setOnClickListener must be called before any row is tapped.
                mListener.OnItemClicked((Activity) mContext, downloadApps);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView mAppImg;
        TextView mAppTitle;
        TextView mAppDescription;
        TextView mAppIntegral;
        TextView mAppSizeM;
    }

    /**
     * Receives the hosting Activity and the tapped entry.
     */
    public interface ItemClickListener {
        void OnItemClicked(Activity activity, DownloadApps downloadApps);
    }
}
