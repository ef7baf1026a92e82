package unnamed;

/**
 * Callback receiving a resource id together with a string payload.
 */
public interface  ResultCallback3 {
  void onResult(int resId, String data);
}
