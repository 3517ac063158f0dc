package app.support.text.helper;

/**
 * Starts a message that the caller goes on appending to.
 */
public class StringBuilderHelper {

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
