/*
 * Supplies the TextClassifier for one TextView. A classifier set through setTextClassifier takes
 * priority. Otherwise it uses the classifier of the platform classification service, or
 * TextClassifier.NO_OP when that service is unavailable.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

/**
 * Helper class which scopes to a textClassificationManager based TextClassifier.
 */
public final class TextViewClassifier {
    public TextView mTextView;
    /**
     * 用户自己设置的classifier
     */
    public TextClassifier customClassifier;
    public TextViewClassifier(TextView textView) {
        Preconditions2.checkNotNull(textView);
        this.mTextView = textView;
    }

    public TextClassifier getTextClassifier() {
        if (customClassifier != null) {
            return customClassifier;
        }
        TextClassificationManager textClassificationManager = mTextView.getContext().getSystemService(TextClassificationManager.class);
        return textClassificationManager != null
                ? textClassificationManager.getTextClassifier()
                : TextClassifier.NO_OP;
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        // Passing null sends getTextClassifier back to the system lookup.
        this.customClassifier = textClassifier;
    }
}
