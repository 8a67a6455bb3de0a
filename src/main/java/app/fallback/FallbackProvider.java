package app.fallback;

/**
 * Both members have defaults, so an implementor may override neither.
 */
public interface FallbackProvider {

    /**
     * The provider label.
     */
    default String getLabel() {
        return "";
    }

    /**
     * The provider priority.
     */
    default int getPriority() {
        return 0;
    }

}
