/*
 * Loads key=value settings into two maps, one from the app_config.data asset and one from the
 * private file custom.txt. getInstance builds the single shared instance, whose constructor reads
 * the asset first and then the custom file. getValue consults the custom map only for CustomID and
 * otherwise the asset map.
 */
package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 应用配置类
 */
public class AppConfig4 {
	public Context context;

	public static final String CONFIG_FILE_NAME = "app_config.data";

	public HashMap<String, String> assetConfig;// asset配置文件中的配置
	public HashMap<String, String> customConfig;// 定制的配置

	public static AppConfig4 instance;

	/**
	 * The first call creates the instance inside a lock on the class, so concurrent first calls
	 * build only one; later calls skip the lock.
	 */
	public static AppConfig4 getInstance() {
		if (instance == null) {
			synchronized (AppConfig4.class) {
				if (instance == null) {
					instance = new AppConfig4();
				}
			}
		}
		return instance;
	}

	public AppConfig4() {
		this.context = AMapAppGlobal.getApplication();
		assetConfig = new HashMap<String, String>();
		customConfig = new HashMap<String, String>();

		loadAssetConfig();// 先加载assets配置
		loadCustomConfig();// 然后加载定制配置
	}

	/**
	 * 读取定制配置
	 */
	public final void loadCustomConfig() {
		try {
			String filename = "custom.txt";
			// Opens custom.txt in the app's private files directory; when it is absent the
			// exception is caught and customConfig stays empty. Lines follow the same format as
			// the asset file.
			FileInputStream is = context.openFileInput(filename);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String line;
			String[] arr = null;
			while ((line = br.readLine()) != null) {
				if (line == null || line.length() <= 0 || line.startsWith("#")) {
					continue;
				}

				arr = line.split("=");
				if (arr != null && arr.length >= 2) {
					String key = arr[0];
					StringBuffer buffer = new StringBuffer(arr[1]);

					for (int i = 0; i < arr.length - 2; i++) {
						buffer.append("=").append(arr[i + 2]);
					}

					String value = buffer.toString();
					if (key != null && value != null) {
						key = key.trim();// 去掉前后空格
						value = value.trim();
						if (key.length() > 0 && value.length() > 0) {
							customConfig.put(key, value);
						}
					}
				}
			}

			br.close();
			is.close();

		} catch (Exception e) {
		}
	}

	public String getValue(String key) {
		// The key must not be null, because equals is called on it. For CustomID a value from
		// custom.txt wins; otherwise the asset map answers, and a missing key gives an empty
		// string, unlike getNetCondition, which returns null.
		if (key.equals("CustomID")) {
			String value = customConfig.get("CustomID");
			if (value != null) {
				return value;
			}
		}

		String value = assetConfig.get(key);
		return value == null ? "" : value;
	}

	/**
	 * 得到网络条件字串
	 */
	public String getNetCondition() {
		return assetConfig.get("net_condition");
	}

	/**
	 * 读取assets中的应用配置
	 */
	public final void loadAssetConfig() {

		try {
			InputStream is = context.getResources().getAssets().open(CONFIG_FILE_NAME);
			BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			String[] arr = null;
			while ((line = br.readLine()) != null) {
				if (line == null || line.length() <= 0 || line.startsWith("#")) {
					continue;// 过滤注释和无效行
				}

				// Splitting on every '=' and rejoining the tail keeps '=' inside values: "a = b=c"
				// gives ["a ", " b", "c"], is rebuilt as " b=c", and is stored as a→b=c. "k="
				// yields only ["k"] because split drops trailing empty strings, so that line is
				// skipped.
				arr = line.split("=");// 过滤不合法的数据
				if (arr != null && arr.length >= 2) {
					String key = arr[0];
					StringBuffer buffer = new StringBuffer(arr[1]);

					for (int i = 0; i < arr.length - 2; i++) {
						buffer.append("=").append(arr[i + 2]);// 避免=的情况出现，导致结果被截断
					}

					String value = buffer.toString();
					if (key != null && value != null) {
						key = key.trim();// 去掉前后空格
						value = value.toString().trim();

						if (key.length() > 0 && value.length() > 0) {

							assetConfig.put(key, value);
						}
					}
				}
			}

			br.close();
			is.close();

			// These five entries are put after parsing, so they replace any same-named keys from
			// the file. They sit inside the try, so they are not added when the asset cannot be
			// read.
			assetConfig.put("tbt_account", "YOUR_TBT_ACCOUNT");
			assetConfig.put("tbt_password", "YOUR_TBT_PASSWORD");
			assetConfig.put("ACCS_APPKEY", "YOUR_ACCS_APPKEY");
			assetConfig.put("PUSH_KEY", "YOUR_PUSH_KEY");
			assetConfig.put("PUSH_SECRET", "YOUR_PUSH_SECRET");

		} catch (Exception e) {
		}
	}
}
