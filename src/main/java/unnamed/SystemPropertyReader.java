/*
 * Reads an Android system property through reflection on android.os.SystemProperties.get(String,
 * String), falling back to defaultValue when the lookup cannot run.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class SystemPropertyReader {
	public static String getSystemProperty(Context context, String propName, String defaultValue) throws IllegalArgumentException {
		String ret = defaultValue;
		try{
			Class SystemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
	        Method get = SystemProperties.getMethod("get", new Class[]{String.class, String.class});
	 
	        // get is static, so the class object passed as receiver is ignored by invoke.
	        String result = (String) get.invoke(SystemProperties, propName, defaultValue);
	        ret = result;
		}catch(IllegalArgumentException iae){
			throw iae;
		}catch(Exception exp){
			
		}
        return ret;
	}
}
