package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The paths the video recorder or the picker returns in its result ("extra_result_selection_path"). */
public final class PickResultParser {
    public static final String EXTRA_PATHS = "extra_result_selection_path";

    private PickResultParser() {
    }

    public static List<String> parsePaths(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        // Never null: a missing intent or a missing extra gives an empty list.
        return paths == null ? new ArrayList<>() : paths;
    }
}
