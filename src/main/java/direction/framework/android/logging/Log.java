/*
 * Two-level logging contract that callers use in place of the platform logger, with AndroidLog as
 * its implementation.
 */
package direction.framework.android.logging;

/**
 * A named logger. The message may be any object: a Throwable is logged with its stack trace.
 */
public interface Log {

    void debug(Object message);

    void error(Object message);
}
