/*
 * Base for handlers given an event code, sequence object, result and message, with a payload.
 */
package unnamed;

public abstract class AbstractEventHandler {

    public Object payload;

    public abstract void handleEvent(int event, Object seq, int result, String message);
}
