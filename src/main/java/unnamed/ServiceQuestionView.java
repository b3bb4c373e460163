/*
 * Callbacks that display a list of IM service questions or a toast message.
 */
package unnamed;

import com.fenlezo.zhe800.im.domain.IMServiceQuestion;

import java.util.List;

public interface ServiceQuestionView {
    void showQuestions(List<IMServiceQuestion> list);

    void showToast(String str);
}
