/*
 * Single-method handler that a caller supplies to receive a remote call's Fault.
 */
package direction.framework.android.ro;

/**
 * 远程调用异常时的处理器，在UI线程中调用。
 */
public interface FaultCallback {

    void run(Fault fault);
}
