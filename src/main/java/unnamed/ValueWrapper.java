package unnamed;

public class ValueWrapper<T> {
    public ValueWrapper<T> parent;

    public TaggedValue<?> wrapper;

    public boolean isWrapped = false;

    public ValueWrapper(T node) {
        setValue(node);
    }

    /**
     * Throws when the stored value is null, because wrapper is null then.
     */
    public LayerLevel getType() {
        return wrapper.tag;
    }

    public T getValue() {
        if (wrapper == null) {
            return null;
        }

        // A TaggedValue that was passed in is returned itself, not its inner value.
        if (isWrapped) {
            return (T) wrapper;
        }

        return (T) wrapper.value;
    }

    /**
     * The isWrapped flag is cleared when a plain value is stored, so getValue returns that plain value
     * even after a TaggedValue was stored earlier.
     */
    public void setValue(T node) {
        if (node == null) {
            wrapper = null;
        } else if (node instanceof TaggedValue) {
            wrapper = (TaggedValue<?>) node;
            isWrapped = true;
        } else {
            wrapper = new TaggedValue<>(LayerLevel.DEFAULT, node);
            isWrapped = false;
        }
    }
}
