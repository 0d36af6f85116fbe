package app.lang;

/**
 * Static utility methods pertaining to Object instances.
 */
public final class ObjectUtils {
  private ObjectUtils() {}

  /**
   * Returns {@code true} if both arguments are the same object (including both
   * {@code null}), or if {@code a} is not {@code null} and {@code a.equals(b)}
   * returns {@code true}; otherwise {@code false}.
   */
  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  public static int hashOf(Object o) {
    return o == null ? 0 : o.hashCode();
  }
}
