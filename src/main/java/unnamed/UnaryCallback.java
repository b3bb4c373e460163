/*
 * Java lambdas can implement it, since invoke is its only abstract method.
 */
package unnamed;

/**
 * 单参数回调
 */
public interface UnaryCallback<P, R> extends kotlin.jvm.functions.Function1<P, R> {
    R invoke(P param);
}
