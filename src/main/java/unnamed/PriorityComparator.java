/*
 * Orders classes ascending by their MultipleImpl priority, e.g. priority 1 before 5. A null class
 * or a missing annotation compares as equal, so such classes keep no defined order.
 */
package unnamed;

import com.valdevia.annotation.MultipleImpl;

import java.util.Comparator;

public class PriorityComparator implements Comparator<Class> {

    @Override
    public int compare(Class o1, Class o2) {
        if(o1 == null || o2 == null) return 0;
        MultipleImpl anno1 = (MultipleImpl) o1.getAnnotation(MultipleImpl.class);
        MultipleImpl anno2 = (MultipleImpl) o2.getAnnotation(MultipleImpl.class);
        if(anno1 == null || anno2 == null)  return 0;
        return anno1.priority() > anno2.priority() ? 1 : anno1.priority()  < anno2.priority() ? -1 : 0;
    }
}
