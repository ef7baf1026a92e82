/*
 * Generic contract that checks whether a current value matches, given a view-transition handler.
 */
package unnamed;

public interface Transition<R> {
  interface ViewTransitionHandler {
  }

  boolean matches(R current, ViewTransitionHandler adapter);
}
