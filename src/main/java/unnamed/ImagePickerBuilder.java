/*
 * Fluent front end for the image picker. Each setter writes one option into the PickerOptions
 * singleton and returns the builder for chaining, and startPicker opens ImagePickerActivity for a
 * result. Options therefore persist across picker launches until overwritten.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;

public class ImagePickerBuilder {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile ImagePickerBuilder instance;
    public static int selectType;
    public static boolean pickerEnabled;

    public static ImagePickerBuilder getInstance() {
        if (instance == null) {
            synchronized (ImagePickerBuilder.class) {
                if (instance == null) {
                    instance = new ImagePickerBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 设置ImageLoader
     */
    public ImagePickerBuilder setImageLoader(PickerImageLoader imageLoader) {
        PickerOptions.getInstance().setImageLoader(imageLoader);
        // Returns the static instance, which is the receiver whenever the builder came from
        // getInstance.
        return instance;
    }

    /**
     * 设置图片最多选择数量
     */
    public ImagePickerBuilder setMaxCount(int maxCount) {
        PickerOptions.getInstance().setMaxCount(maxCount);
        return instance;
    }

    /**
     * 设置按钮颜色
     */
    public ImagePickerBuilder setButtonColor(String buttonColor) {
        PickerOptions.getInstance().setButtonColor(buttonColor);
        return instance;
    }

    /**
     * 设置是否支持多选
     */
    public ImagePickerBuilder setMultiSelect(boolean multiSelect) {
        PickerOptions.getInstance().setMultiSelect(multiSelect);
        return instance;
    }

    public ImagePickerBuilder setShowImage(boolean showImage) {
        PickerOptions.getInstance().setShowImage(showImage);
        return instance;
    }

    /**
     * 设置是否支持裁剪
     */
    public ImagePickerBuilder setCrop(boolean crop) {
        PickerOptions.getInstance().setCrop(crop);
        return instance;
    }

    /**
     * 启动图片选择页面
     */
    public void startPicker(Activity activity, int requestCode, int selectType, String btnColor, String textColor) {
        // selectType is static, so this write is seen by all code reading it; the same value also
        // travels as an Intent extra. The result comes back to the activity's onActivityResult
        // with requestCode.
        this.selectType = selectType;
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("btnColor", btnColor);
        intent.putExtra("textColor", textColor);
        intent.putExtra("selectType", selectType);
        activity.startActivityForResult(intent,requestCode);
    }

}
