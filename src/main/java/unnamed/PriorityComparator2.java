/*
 * Orders classes by the priority of their VirtualApp annotation, ascending, so a lower priority
 * sorts first.
 */
package unnamed;

import com.valdevia.annotation.VirtualApp;

import java.util.Comparator;

/**
 * 使用优先级注解
 */
public class PriorityComparator2 implements Comparator<Class> {
    @Override
    public int compare(Class lhs, Class rhs) {
        // A null class, or a class without the annotation, compares equal to everything.
        if (lhs == null || rhs == null) {
            return 0;
        }

        VirtualApp lApp = (VirtualApp) lhs.getAnnotation(VirtualApp.class);
        VirtualApp rApp = (VirtualApp) rhs.getAnnotation(VirtualApp.class);
        if (lApp != null && rApp != null) {
            // For example, priorities 5 and 3 give 1, and 3 and 5 give -1.
            if (lApp.priority() > rApp.priority()) {
                return 1;
            } else if (lApp.priority() < rApp.priority()) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }
}
