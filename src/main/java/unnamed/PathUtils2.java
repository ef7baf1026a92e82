/*
 * String helper that joins a directory path and a name using File.separatorChar.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

public class PathUtils2 {

  /**
   * Joins two path parts with exactly one separator between them.
   */
  public static String joinPaths(String path, String name) {
    if (TextUtils.isEmpty(path)) {
      return name;
    }
    if (TextUtils.isEmpty(name)) {
      return path;
    }
    char ch1 = path.charAt(path.length() - 1);
    char ch2 = name.charAt(0);
    char filesep = File.separatorChar;
    // Only one separator on each side is checked: with '/' as separator, "a/" and "/b" give "a/b",
    // "a" and "b" give "a/b", and an empty or null path returns name as is.
    if (ch1 == filesep && ch2 == filesep) {
      return path + name.substring(1);
    }
    if (ch1 == filesep || ch2 == filesep) {
      return path + name;
    }
    return path + File.separatorChar + name;
  }

}
