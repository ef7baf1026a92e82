package unnamed;

/**
 * Fast Power of two utility methods.
 */
public final class PowerOfTwoUtils {

    /**
     * Round up to the smallest power of 2 that is not less than value.
     * <p>
     * This is a fast algorithm for finding the next power of two based on bit
     * shifting.
     *
     * @param value              The value to round up to a power of two.
     * @return The smallest power of two not less than value.
     */
    public static int roundUpToPowerOfTwo(int value) {
        // value - 1 keeps a value that is already a power of 2 unchanged
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
