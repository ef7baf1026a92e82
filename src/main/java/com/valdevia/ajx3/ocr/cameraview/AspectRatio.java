package com.valdevia.ajx3.ocr.cameraview;

/** A camera aspect ratio x:y, the key SizeMap keeps preview sizes by. */
public final class AspectRatio {
    public final int x;
    public final int y;

    public AspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        // Ratios are compared by cross-multiplying, so 32:18 equals 16:9.
        return o instanceof AspectRatio && ((AspectRatio) o).x * y == x * ((AspectRatio) o).y;
    }

    @Override
    public int hashCode() {
        // The gcd reduces the ratio so that equal ratios hash alike. 32:18 hashes as 16:9.
        int a = x, b = y;
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        return a == 0 ? 0 : 31 * (x / a) + y / a;
    }
}
