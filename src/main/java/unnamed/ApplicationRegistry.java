/*
 * Hands out a fixed list of application classes through ServiceClassProvider. The static block
 * fills the list once, when the class loads, and sorts it with PriorityComparator2, so
 * getServiceClasses returns that same ordered list on every call.
 */
package unnamed;

import blmpkg.com.blm.business.cro.CroVApp;

import com.valdevia.ajx3.Ajx3Application;
import com.valdevia.bizOrder.BizOrderApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ApplicationRegistry implements ServiceClassProvider {
    public static final List<Class> classes = new ArrayList<Class>();
    public static final PriorityComparator2 comparator = new PriorityComparator2();

    static {
        classes.add(MapApplication2.class);
        classes.add(Ajx3Application.class);
        classes.add(BizOrderApplication.class);
        classes.add(CroVApp.class);
        // Sorting runs after all adds, so the comparator alone sets the final order, not the order
        // of the add calls.
        Collections.sort(classes, comparator);
    }

    @Override
    public List<Class> getServiceClasses() {
        return classes;
    }

}
