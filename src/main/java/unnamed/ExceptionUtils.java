/*
 * Sorts throwables into network-related and other, and wraps the others in an unchecked
 * RuntimeException.
 */
package unnamed;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionUtils {

    public static boolean isNetworkException(Throwable throwable) {
        // Every listed socket type is a subclass of IOException, so any IOException passes, as
        // does InterruptedException. Null fails every instanceof test and returns false.
        if (throwable instanceof InterruptedException
                || throwable instanceof SocketException
                || throwable instanceof ConnectException
                || throwable instanceof IOException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException) {
            return true;
        }
        return false;
    }

    public static void rethrowError(Error error) {
        throw new RuntimeException(error);
    }

    public static void rethrowUnlessNetwork(Throwable throwable) {
        if (!isNetworkException(throwable)) {
            throw new RuntimeException(throwable);
        }
    }
}
