/*
 * Supplies one shared do-nothing Runnable; since EmptyRunnable keeps no state, the single static
 * instance can be passed anywhere, and its toString names it in logs.
 */
package unnamed;

/**
 * 简单的Runnable工具类
 * 提供空Runnable实现
 */
public final class Runnables {

    /** 空Runnable实例，可重用 */
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();

    /**
     * 空Runnable的默认实现
     * 不执行任何操作的Runnable实现类
     */
    public static final class EmptyRunnable implements Runnable {
        @Override
        public String toString() {
            return "EmptyRunnable";
        }

        @Override
        public void run() {
            // 空实现，不执行任何操作
        }
    }
}
