package unnamed;

import com.fenlezo.zhe800.sign.model.select.SignRankModel;
import com.fenlezo.zhe800.sign.model.select.SignScoreModel;
import com.fenlezo.zhe800.sign.model.select.SignTagModel;

import java.util.List;

/**
 * The sign filter screen as its presenter sees it: the three option lists to show.
 */
public interface SignSelectView {
    void showRank(List<SignRankModel> ranks);

    void showScore(List<SignScoreModel> scores);

    void showTag(List<SignTagModel> tags);
}
