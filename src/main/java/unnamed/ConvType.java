/*
 * Conversation kinds with the codes -1, 1 and 2; the code passed to each constant is not stored.
 */
package unnamed;

/**
 * 会话类型
 */
public enum ConvType {

    /**
     * 未知会话类型
     */
    CONV_TYPE_UNKNOW(-1),

    /**
     * p2p会话
     */
    CONV_TYPE_SINGLE(1),

    /**
     * 群聊会话
     */
    CONV_TYPE_GROUP(2);
    

    private ConvType(int n) {
    }

}
