/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package unnamed;

public class RouteException extends RuntimeException {
   private static final long serialVersionUID = 1L;

   public  RouteException(String message) {
      super(message);
   }
}
