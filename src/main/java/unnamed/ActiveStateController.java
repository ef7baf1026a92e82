/*
 * Contract for switching an active flag on or off and restoring the initial state.
 */
package unnamed;

public interface ActiveStateController {

    /**
     * 设置是否激活
     */
    void setActive(boolean pseudo);

    /**
     * 重置
     */
    void reset();

}
