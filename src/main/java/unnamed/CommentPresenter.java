package unnamed;

import com.fenlezo.zhe800.pintuan.model.PinComment;
import com.fenlezo.zhe800.pintuan.model.PinCommentBigPicItem;

import java.util.List;

/**
 * Loads a product's comments for CommentFragment: show loads the next page, dismiss reloads from
 * the first, isShowing tells whether more pages remain.
 */
public interface CommentPresenter extends ProgressControl {

    void start();

    boolean isLoading();

    int findTagPosition(String tagId);

    void setTagId(String tagId);

    List<PinComment> getComments();

    List<List<PinCommentBigPicItem>> getPicGroups();
}
