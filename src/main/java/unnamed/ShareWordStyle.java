package unnamed;

/** Word style of a picture-and-text share: message and colours, and the activity it belongs to. */
public class ShareWordStyle {
    public String shortMessage;
    public String backgroundColor;
    public String buttonColor;
    public String fontColor;
    public String activityId;

    /** The style as JSON, keyed by the field names (unset fields left out). */
    public org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        // putOpt skips null values, so unset fields leave no key; an empty string is still
        // written.
        json.putOpt("shortMessage", shortMessage);
        json.putOpt("backgroundColor", backgroundColor);
        json.putOpt("buttonColor", buttonColor);
        json.putOpt("fontColor", fontColor);
        json.putOpt("activityId", activityId);
        return json;
    }
}
