// Stands in for the lcw ImagePicker library's picker screen: a list of the media store's images (selectType 0), videos (1) or both (2); a tap returns that path in "selectItems".
package com.lcw.library.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Unlike the library's picker, which shows a grid of media with folders and lets the user select
 * several items before confirming, this stub lists plain paths and returns the one tapped at once.
 */
public class ImagePickerActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int selectType = getIntent().getIntExtra("selectType", 0);
        if (selectType != 1) {
            collect(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (selectType != 0) {
            collect(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("selectItems", chosen));
            finish();
        });
        setContentView(list);
    }

    public ListView getList() {
        return list;
    }

    private void collect(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException ignored) {
        }
    }
}
