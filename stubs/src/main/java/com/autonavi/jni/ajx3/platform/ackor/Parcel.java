// Stand-in for the AJX engine's parcel: the values of an event sent from native code to JS.
package com.autonavi.jni.ajx3.platform.ackor;

import java.util.ArrayList;
import java.util.List;

public class Parcel {
    private final List<Object> values = new ArrayList<>();
    private int readPos;

    public void writeInt(int value) {
        values.add(value);
    }

    public void writeString(String value) {
        values.add(value);
    }

    public int readInt() {
        return (Integer) values.get(readPos++);
    }

    public String readString() {
        return (String) values.get(readPos++);
    }
}
