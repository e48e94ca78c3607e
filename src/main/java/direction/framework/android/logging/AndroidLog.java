/*
 * Sends log calls to the platform log and uses the name given at construction as the tag for every
 * line. A Throwable message becomes its full stack-trace text, and any other message goes through
 * String.valueOf, so null prints as "null".
 */
package direction.framework.android.logging;

/**
 * {@link Log} over android.util.Log, with the logger name as the tag.
 */
public class AndroidLog implements Log {

    private final String name;

    public AndroidLog(String name) {
        this.name = name;
    }

    @Override
    public void debug(Object message) {
        android.util.Log.d(name, toText(message));
    }

    @Override
    public void error(Object message) {
        android.util.Log.e(name, toText(message));
    }

    /**
     * Both debug and error use this conversion, so the two levels format messages the same way.
     */
    private static String toText(Object message) {
        if (message instanceof Throwable) {
            return android.util.Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }
}
