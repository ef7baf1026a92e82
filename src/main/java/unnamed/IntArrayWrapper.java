/*
 * Mutable holder for an int array whose setter returns the wrapper so calls can be chained.
 */
package unnamed;

public class IntArrayWrapper {
    public int[] values;

    public int[] getValues() {
        return values;
    }

    public IntArrayWrapper setValues(int... values) {
        this.values = values;
        return this;
    }
}
