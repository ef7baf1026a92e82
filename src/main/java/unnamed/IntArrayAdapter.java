package unnamed;

/**
 * Adapter for pooled int arrays; getElementSizeInBytes returns 4, and getArrayLength measures an
 * array by its length.
 */
public final class IntArrayAdapter implements ArrayAdapterInterface<int[]> {
    @Override
    public int getElementSizeInBytes() {
        return 4;
    }

    @Override
    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }
}
