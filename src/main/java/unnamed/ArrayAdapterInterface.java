package unnamed;

/** The array type of an array pool (IntArrayAdapter: int[]): element size, length, new arrays. */
public interface ArrayAdapterInterface<T> {
    /**
     * Bytes of one element; times getArrayLength it gives an array's size in bytes.
     */
    int getElementSizeInBytes();

    int getArrayLength(T array);

    String getTag();

    T newArray(int length);
}
