/*
 * Supplies a fixed default count of 20 to callers.
 */
package app.util;

public class DefaultValues {

    public static int getDefaultCount() {
        return 20;
    }
}
