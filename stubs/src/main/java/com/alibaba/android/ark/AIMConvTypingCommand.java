// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a value passed to listeners.
package com.alibaba.android.ark;

public class AIMConvTypingCommand {
}
