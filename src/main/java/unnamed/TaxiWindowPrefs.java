package unnamed;

/**
 * 出租车浮窗位置配置工具类
 * <p>
 * Description: 提供出租车浮窗窗口位置的保存和读取功能。
 * 通过ConfigStore存储浮窗的X、Y坐标，支持恢复上次的窗口位置。
 * <p>
 * <h3>主要功能</h3>
 * <ul>
 * <li>保存浮窗的屏幕坐标位置</li>
 * <li>读取上次保存的浮窗位置</li>
 * <li>提供默认位置回退机制</li>
 * </ul>
 */
public class TaxiWindowPrefs {
    /**
     * 配置存储名称
     * <p>
     * Description: 用于存储浮窗位置信息的配置名
     */
    public static String prefsName = "taxiFloatingWindowInfo";
    
    /**
     * 窗口X坐标键名
     * <p>
     * Description: 配置中存储浮窗X坐标值的键
     */
    public static String keyWindowX = "taxiFloatingWindowX";
    
    /**
     * 窗口Y坐标键名
     * <p>
     * Description: 配置中存储浮窗Y坐标值的键
     */
    public static String keyWindowY = "taxiFloatingWindowY";

    /**
     * 获取浮窗X坐标
     * <p>
     * Description: 从配置中读取保存的浮窗X坐标。
     * 如果未保存过位置信息，则返回默认的X坐标值。
     * <p>
     * <h3>默认值说明</h3>
     * <ul>
     * <li>默认X坐标：15</li>
     * </ul>
     *
     * @return 浮窗的X坐标值，如果未保存则返回默认值15
     */
    public static int getWindowX() {
        // The same prefs name and keys must be used for reading and for saving, or saved positions
        // are not found.
        ConfigStore preferences = new ConfigStore(prefsName);
        // Falls back to 15 when nothing has been saved.
        return preferences.getInt(keyWindowX, 15);
    }

    /**
     * 获取浮窗Y坐标
     * <p>
     * Description: 从配置中读取保存的浮窗Y坐标。
     * 如果未保存过位置信息，则返回默认的Y坐标值。
     * <p>
     * <h3>默认值说明</h3>
     * <ul>
     * <li>默认Y坐标：600</li>
     * </ul>
     *
     * @return 浮窗的Y坐标值，如果未保存则返回默认值600
     */
    public static int getWindowY() {
        ConfigStore preferences = new ConfigStore(prefsName);
        // Falls back to 600 when nothing has been saved.
        return preferences.getInt(keyWindowY, 600);
    }

    /**
     * 保存浮窗位置
     * <p>
     * Description: 将浮窗的坐标位置保存到配置中。
     *
     * @param x 要保存的X坐标值
     * @param y 要保存的Y坐标值
     */
    public static void saveWindowPosition(int x, int y) {
        ConfigStore preferences = new ConfigStore(prefsName);
        // The two puts are separate writes, so X and Y are stored one after the other.
        preferences.putInt(keyWindowX, x);
        preferences.putInt(keyWindowY, y);
    }

}
