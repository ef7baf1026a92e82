// Stands in for the image picker library's R.id (the library is not served): the ids its folder popup looks up, pinned in stable-ids.txt.
package com.lcw.library.imagepicker;

public final class R$id {
    public static final int rv_main_imageFolders = 0x7f090470;
}
