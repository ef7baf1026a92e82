package unnamed;

/**
 * 界面尺寸变化监听接口
 */
public interface DimensionListener {

  /**
   * 界面尺寸变化回调
   */
  public void onSizeChanged(int width, int height);
}
