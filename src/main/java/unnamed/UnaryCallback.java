package unnamed;

/**
 * 单参数回调
 */
public interface UnaryCallback<P, R> {
    R invoke(P param);
}
