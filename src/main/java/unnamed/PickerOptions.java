/*
 * Process-wide singleton of mutable picker settings, so a value set for one picker stays for the
 * next one until it is set again.
 */
package unnamed;

/** The built-in image picker's settings, set through ImagePickerBuilder before it opens. */
public final class PickerOptions {
    private static final PickerOptions INSTANCE = new PickerOptions();

    /**
     * Null until setImageLoader is called, so getImageLoader can return null.
     */
    private PickerImageLoader imageLoader;
    /**
     * Defaults: one picture, an empty button color, single selection, pictures shown and no crop.
     */
    private int maxCount = 1;
    private String buttonColor = "";
    private boolean multiSelect;
    private boolean showImage = true;
    private boolean crop;

    public static PickerOptions getInstance() {
        return INSTANCE;
    }

    public PickerImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(PickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** At least one. */
    public void setMaxCount(int maxCount) {
        // Values below one are raised, so 0 or -5 both store 1.
        this.maxCount = Math.max(1, maxCount);
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }
}
