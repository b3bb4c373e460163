/*
 * Loading control with show, dismiss and a showing-state query for a progress indicator.
 */
package unnamed;

public interface ProgressControl extends LoadingControl {

    /**
     * 显示进度条
     */
    public void show();

    /**
     * 关闭进度条
     */
    public void dismiss();

    /**
     * 是否显示
     */
    boolean isShowing();

}
