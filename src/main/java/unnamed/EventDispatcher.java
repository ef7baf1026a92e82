package unnamed;

import java.util.List;

/**
 * 事件分发器
 * 
 * <p>定义了消息相关的各种事件回调接口。
 * 主要功能：
 * <ul>
 * <li>消息开始通知</li>
 * <li>消息更新通知</li>
 * <li>消息结束通知</li>
 * <li>错误通知</li>
 * </ul>
 */
public abstract class EventDispatcher {
    /**
     * 消息开始事件
     * 
     * @param messages 消息列表
     */
    public abstract void onStart(List<IMMessage> messages);

    /**
     * 消息更新事件
     * 
     * @param messages 消息列表
     */
    public abstract void onUpdate(List<IMMessage> messages);

    /**
     * 消息结束事件
     * 
     * @param messages 消息列表
     */
    public abstract void onStop(List<IMMessage> messages);

    /**
     * 错误事件
     * 
     * @param progress 包含错误信息的进度对象
     */
    public abstract void onError(MessageSendProgress progress);
}
