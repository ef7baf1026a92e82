package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes for permission requests: distinct, and within the 16 bits an activity accepts. */
public final class RequestCodeGenerator {
    private static final AtomicInteger next = new AtomicInteger(0x100);

    public static int nextRequestCode() {
        // Runs from 0x100 up to 0xFFFF, then wraps to 0x100. Codes repeat only after 65280 calls.
        return next.getAndUpdate(code -> code >= 0xFFFF ? 0x100 : code + 1);
    }
}
