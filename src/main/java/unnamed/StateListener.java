package unnamed;

/**
 * 监听接口
 */
public interface StateListener {

    /**
     * 释放了
     */
    void onReleased();

    /**
     * 流程结束了
     */
    void onFinished();
}
