/*
 * Plain counters describing a bundle copy pass. The two-argument constructor sets only the total
 * bundle count and space size, leaving the success count and byte size at zero for callers to fill
 * in. toString prints all four fields.
 */
package unnamed;

public class BundleResultInfo {

    public long cpBundleSuccessByteSize;
    public long cpBundleSuccessNum;
    public int cpBundlesTotalNumber;
    public long cpBundleSpaceSize;

    public BundleResultInfo() {
    }

    @Override
    public String toString() {
        return "BundleResultInfo{" +
                "cpBundlesTotalNumber=" + cpBundlesTotalNumber +
                ", cpBundleSpaceSize=" + cpBundleSpaceSize +
                ", cpBundleSuccessByteSize=" + cpBundleSuccessByteSize +
                ", cpBundleSuccessNum=" + cpBundleSuccessNum +
                '}';
    }

    /**
     * The success fields keep their default of 0 here.
     */
    public BundleResultInfo(int cpBundlesTotalNumber, long cpBundleSpaceSize) {
        this.cpBundlesTotalNumber = cpBundlesTotalNumber;
        this.cpBundleSpaceSize = cpBundleSpaceSize;
    }
}
