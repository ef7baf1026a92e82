package unnamed;

/** Word style of a picture-and-text share: message and colours, and the activity it belongs to. */
public class RouteMeta {
    public String shortMessage;
    public String backgroundColor;
    public String buttonColor;
    public String fontColor;
    public String activityId;
}
