/*
 * Deprecated callback pair: one method confirms, the other cancels.
 */
package unnamed;

/**
 * 带有确认和取消的回调
 */
@Deprecated
public interface ActionCallback2 {
    public void onConfirm();

    public void onCancel();
}
