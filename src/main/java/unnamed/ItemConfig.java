/*
 * Plain mutable holder for an item's tag, enabled flag, three texts, priority, sort order and
 * value range.
 */
package unnamed;

public class ItemConfig {
    public String tag;
    public boolean enabled;
    public String primaryText;
    public String secondaryText;
    public String extraText;
    public int priority;
    public int sortOrder;
    public int minValue;
    public int maxValue;
}
