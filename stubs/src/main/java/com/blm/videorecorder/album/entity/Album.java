// Stands in for the video recorder library's album entity (the library is not served): an album (media bucket) read from a cursor row.
package com.blm.videorecorder.album.entity;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

public class Album {
    private final String id;
    private final String displayName;

    private Album(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** The album of the cursor's current row (MediaStore bucket id and display name). */
    public static Album fromCursor(Cursor cursor) {
        int idColumn = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
        int nameColumn = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME);
        return new Album(idColumn < 0 ? null : cursor.getString(idColumn),
                nameColumn < 0 ? null : cursor.getString(nameColumn));
    }

    public String getId() {
        return id;
    }

    public String getDisplayName(Context context) {
        return displayName == null ? "" : displayName;
    }
}
