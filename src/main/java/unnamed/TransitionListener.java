package unnamed;

/** Hears the start and the end of a page transition. */
public interface TransitionListener {

    void onStart();

    void onEnd();
}
