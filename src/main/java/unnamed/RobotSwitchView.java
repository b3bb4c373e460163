package unnamed;

/**
 * Screen told which customer-service entry to open after the robot switch has been read: the
 * first or second smart page, or the ordinary (human) service.
 */
public interface RobotSwitchView {
    void showPageOne();

    void showPageTwo();

    void showFallback();
}
