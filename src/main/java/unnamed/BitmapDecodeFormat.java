package unnamed;

/**
 * The preferred format in which to decode images.
 */
public enum BitmapDecodeFormat {

  /**
   * Four bytes per pixel, with alpha.
   */
  PREFER_ARGB_8888,

  /**
   * Two bytes per pixel, with no alpha.
   */
  PREFER_RGB_565;

  public static final BitmapDecodeFormat DEFAULT_FORMAT = PREFER_ARGB_8888;
}
