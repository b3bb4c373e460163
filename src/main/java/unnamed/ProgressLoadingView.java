/*
 * Loading and error panel built from R.layout.progresslinview. The constructor inflates it and
 * caches the container and both labels, so initViews must run before any show or hide call.
 * showLoading and showTimedError set the loading flag at once but change the views later, on the
 * given Handler's thread. showError and hideProgressAndError change the views directly on the
 * calling thread. The view and context fields come from the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class ProgressLoadingView extends BaseFaceActivityPresenter {
    public LinearLayout progressContainer;
    public TextView loadingText;
    public TextView errorText;
    public boolean loading;

    public ProgressLoadingView(Context context) {
        super(context);
        initViews();
    }


    public void hideProgressAndError() {
        progressContainer.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
    }

    public void initViews() {
        view = View.inflate(context, R.layout.progresslinview, null);
        progressContainer = (LinearLayout) view.findViewById(R.id.pro_ing_lin);
        loadingText = (TextView) view.findViewById(R.id.loading);
        errorText = (TextView) view.findViewById(R.id.pro_error_text);
        // The panel starts with the error label hidden, and the progress container as the layout
        // defines it.
        errorText.setVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loading;
    }

    public void showError(String errorMessage) {
        loading = false;
        progressContainer.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(errorMessage);

    }

    public void showLoading(final String text, Handler errorHandler) {
        loading = true;
        errorHandler.post(new Runnable() {
            @Override
            public void run() {
                progressContainer.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                loadingText.setText(text);
                Logger.log("setLoadingName");
            }
        });
    }

    public void showTimedError(final String text, final Handler errorHandler,
                               boolean burrySelf) {
        loading = false;
        errorHandler.post(new Runnable() {
            @Override
            public void run() {
                progressContainer.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setTextColor(Color.GRAY);
                errorText.setText(text);
            }
        });
        // With burrySelf set, the whole inflated view is hidden 5 seconds after posting. A later
        // showLoading does not undo this, since it only touches the child views.
        if (burrySelf && errorHandler != null) {
            // hide the whole view after 5 seconds
            errorHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);

                }
            }, 5000);
        }
    }
}
