/*
 * Holds direct references to one chat message row's views: avatar, error and retry icons, progress
 * bar, content text and bubble.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.im.view.MyProgressBar;

public class MessageViewHolder {

    public ImageView avatarView;
    public ImageView errorIcon;
    public ImageView retryIcon;
    public MyProgressBar progressBar;
    public TextView contentText;
    public View bubbleView;
}
