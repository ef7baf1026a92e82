package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * The animations of a page transition in a container (SlideTransitions): a page opened on top
 * enters while the one below exits; when it closes the one below comes back (pop enter) while it
 * leaves (pop exit).
 */
public interface PageTransitionProvider {

    Animation slideInFromRight(ViewGroup parent, View view);

    Animation slideOutToLeft(ViewGroup parent, View view);

    Animation slideOutToRight(ViewGroup parent, View view);

    Animation slideInFromLeft(ViewGroup parent, View view);

    /**
     * The defaults map the four roles to slides: a page pushed on top comes in from the right
     * while the one below leaves to the left.
     */
    default Animation createEnterAnimation(ViewGroup parent, View view) {
        return slideInFromRight(parent, view);
    }

    default Animation createExitAnimation(ViewGroup parent, View view) {
        return slideOutToLeft(parent, view);
    }

    /**
     * A pop reverses the push: the page below comes back from the left while the top one leaves to
     * the right.
     */
    default Animation createPopEnterAnimation(ViewGroup parent, View view) {
        return slideInFromLeft(parent, view);
    }

    default Animation createPopExitAnimation(ViewGroup parent, View view) {
        return slideOutToRight(parent, view);
    }
}
