/*
 * Plain holder for a transition listener, its provider and an enabled flag.
 */
package unnamed;

public final class RequestHolder {


    public TransitionListener transitionListener;
    public PageTransitionProvider parameters;
    public boolean enabled;
}
