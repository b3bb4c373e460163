package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlezo.zhe800.common.models.tens.RelatedRecommend;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;

/**
 * Opens a related recommendation's target (its value, an in-app link) when its button is clicked,
 * and records the click with the list's key and the 1-based position.
 */
public class RelatedRecommendClickListener implements View.OnClickListener {
    private final Activity activity;
    private final RelatedRecommend recommend;
    private final String analsKey;
    private final int position;

    public RelatedRecommendClickListener(Activity activity, RelatedRecommend recommend, String analsKey, int position) {
        this.activity = activity;
        this.recommend = recommend;
        this.analsKey = analsKey;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (recommend == null || TextUtils.isEmpty(recommend.value)) return;
        ExposeTracker2.track("recommend", analsKey, recommend.id, String.valueOf(position));
        SchemeHelper.startFromAllScheme(activity != null ? activity : v.getContext(), recommend.value);
    }
}
