/*
 * Plain bean of a title, subtitle, numeric code and message with getters and setters. The strings
 * start empty and the code starts at zero, so a fresh instance returns no nulls until a setter
 * stores one.
 */
package unnamed;

public class ReportInfo {
    public String title = "";
    public String subtitle = "";
    public int code = 0;
    public String message= "";

    public ReportInfo(){}

    public String getTitle() {
        return this.title;
    }
    public String getSubtitle() {
        return this.subtitle;
    }
    public int getCode() {
        return this.code;
    }
    public String getMessage() {
        return this.message;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
