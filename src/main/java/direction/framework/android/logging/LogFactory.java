package direction.framework.android.logging;

/**
 * Factory for creating {@link Log} instances.
 */
public class LogFactory {
    /**
     * Convenience method to return a named logger.
     * @param clazz containing Class from which a log name will be derived
     */
    public static Log getLog(Class clazz) {
        // The logger name is the fully qualified class name of clazz.
        return new AndroidLog(clazz.getName());
    }
}
