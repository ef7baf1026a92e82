/*
 * Mutable int holder that is serializable and prints as its value.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableInt implements Serializable {

    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
