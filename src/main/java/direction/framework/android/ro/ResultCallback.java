/*
 * Single-method handler that a caller supplies to receive a remote call's typed return value.
 */
package direction.framework.android.ro;

/**
 * 远程调用返回值的处理器，在UI线程中调用。
 */
public interface ResultCallback<T> {

    void run(T result);
}
