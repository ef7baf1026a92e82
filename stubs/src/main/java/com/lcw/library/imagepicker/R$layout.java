// Stands in for the image picker library's R.layout (the library is not served): its folder popup's layout, pinned in stable-ids.txt.
package com.lcw.library.imagepicker;

public final class R$layout {
    public static final int window_image_folders = 0x7f0b0170;
}
