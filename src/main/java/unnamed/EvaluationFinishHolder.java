package unnamed;

/**
 * Tag of the "evaluation done" row; the row has no views that change after inflation.
 */
public class EvaluationFinishHolder {
}
