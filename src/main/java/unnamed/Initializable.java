package unnamed;

/**
 * 初始化
 */
public interface Initializable {
    /**
     *  需要判断数据是否准备好了
     * @return true-准备好了, false-还未准备
     */
    boolean isInitialized();
}
