package unnamed;

/**
 * 抽象切换模式
 */
public interface ModeSwitcher {
    /**
     * 切换模式
     */
    void switchMode();
}
