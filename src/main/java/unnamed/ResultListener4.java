package unnamed;

/**
 * Progress, success and failure callbacks; onError carries a response code rather than an
 * exception.
 */
public interface ResultListener4 {
	
	/**
	 * 成功回调
	 */
	void onSuccess();
	
	
	/**
	 * 进度回调
	 * @param progress 进度
	 */
	void onProgress(int progress);
	
	/**
	 * 失败回调
	 * @param responseCode
	 */
	void onError(int responseCode);
}
