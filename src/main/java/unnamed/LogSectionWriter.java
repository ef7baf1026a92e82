/*
 * Writes a section to the FileLogger under its name, framed by blank lines as description, colon,
 * newline, content. An empty name or description, or null content, returns false without writing.
 */
package unnamed;

import android.text.TextUtils;

public class LogSectionWriter {
    public static boolean appendLogSection( String sectionName, String sectionDesc, String sectionContent) {
        if( TextUtils.isEmpty( sectionName ) || TextUtils.isEmpty( sectionDesc ) ||
                sectionContent == null) {
            return false;
        }

        return FileLogger.getInstance().append( sectionName,
                "\n\n" + sectionDesc + ":\n" + sectionContent + "\n\n" );
    }
}
