package unnamed;

import java.util.List;

/**
 * Rule listener interface.
 */
public interface RuleListener {
    /**
     * Called when rule arrives.
     *
     * @param rules rule list.
     */
    void onRules(List<ItemGroup> rules);
}
