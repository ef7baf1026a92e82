/*
 * Identifies cached original data by pairing a source key with a signature. Two keys match only
 * when both parts are equal, and the disk cache digest is fed the source key first, then the
 * signature.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** The disk cache key of original data: its source key with the request signature. */
public final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataCacheKey)) {
            return false;
        }
        DataCacheKey other = (DataCacheKey) o;
        return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        // Mixes both hashes, so keys sharing a source but differing in signature usually hash
        // apart.
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
