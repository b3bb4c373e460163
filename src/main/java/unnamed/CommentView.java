package unnamed;

import com.fenlezo.zhe800.pintuan.model.PinCommentTag;

import java.util.List;

/** The group-buy comment list screen: a paged list with a head of counts, rate and tags. */
public interface CommentView extends ListLoadView {

    void showLoadingView();

    void clearAdapter();

    void showCommentInfo(String peopleCount, CharSequence rate, int selectedPos, List<PinCommentTag> tags);
}
