package unnamed;

import android.view.View;

/**
 * "Please evaluate" row: the view that opens the evaluation.
 */
public class EvaluationHolder {
    public View evaluateView;

    public EvaluationHolder(View itemView) {
        evaluateView = itemView.findViewById(ViewIds12.tv_goevaluation);
    }

    public View getEvaluateView() {
        return evaluateView;
    }
}
