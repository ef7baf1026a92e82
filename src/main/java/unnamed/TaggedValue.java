/*
 * Pairs a value with a LayerLevel tag and uses LayerLevel.DEFAULT when the given tag is null.
 */
package unnamed;

public class TaggedValue<E> {
    public final LayerLevel tag;
    public final E value;

    public TaggedValue(LayerLevel layerLevel, E e) {
        if (layerLevel == null) {
            layerLevel = LayerLevel.DEFAULT;
        }
        tag = layerLevel;
        value = e;
    }
}
