/*
 * Public class with only a no-argument constructor; it holds no state.
 */
package gameapi;

public final class EmptyHolder {
  public EmptyHolder() {
  }
}
