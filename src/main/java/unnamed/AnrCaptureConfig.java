/*
 * Plain holder for the ANR capture settings. It is filled through its Builder and read through the
 * getters by the watchdog.
 */
package unnamed;

/**
 * The ANR capture config (built by AnrReporter.buildCrashConfig). Every field may be null or 0 unless the caller sets it.
 */
public class AnrCaptureConfig {

	/**
	 * AnrWatchdog writes this as the second line of each trace file, right after "type: anr".
	 */
	public String commonParams;

	/**
	 * Hears "" when a stall is found, then the trace's absolute path once the file is written.
	 */
	public AnrCallback anrStateCallback;

	public AnrCallback anrFileCallback;

	public int type;

	/**
	 * Parent directory of each anr_<time>.trace file that the watchdog writes.
	 */
	public String crashDir;

	public AnrCallback getAnrFileCallback() {
		return anrFileCallback;
	}

	public String getCommonParams() {
		return commonParams;
	}

	public AnrCallback getAnrStateCallback() {
		return anrStateCallback;
	}

	public int getType() {
		return type;
	}

	public String getCrashDir() {
		return crashDir;
	}

	/**
	 * The config's builder, e.g.
	 * AnrCaptureConfig config = new AnrCaptureConfig.Builder().anrFileCallback(callback).commonParams(null).build();
	 */
	public static class Builder {

		public final AnrCaptureConfig params;

		public Builder(){
			this.params = new AnrCaptureConfig();
		}

		/**
		 * Returns the builder's single instance, so a setter called after build changes the config
		 * already handed out.
		 */
		public AnrCaptureConfig build(){
			return this.params;
		}

		public Builder anrFileCallback(AnrCallback callback){
			params.anrFileCallback = callback;
			return this;
		}

		public Builder commonParams(String commonParams){
			params.commonParams = commonParams;
			return this;
		}

		public Builder anrStateCallback(AnrCallback callback){
			params.anrStateCallback = callback;
			return this;
		}

		public Builder type(int type){
			params.type = type;
			return this;
		}

		public Builder crashDir(String crashDir){
			params.crashDir = crashDir;
			return this;
		}

	}

}
