// Stands in for the security library's check callback com.sg.SGCheckListener (libsg's Java side, not had).
package com.sg;

public interface SGCheckListener {
    void getCheckResult(int state, Object errMsg);
}
