/*
 * Adapter that shows each string of the list as one centered TextView row and reuses any recycled
 * TextView it is given.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the phone chooser (TelListDialog): one number each; an entry "label$number" shows
 * as "label number". getItem gives the entry as it was given.
 */
public class PhoneChooserAdapter extends BaseAdapter {
    private final List<String> tels;
    private final Context context;

    public PhoneChooserAdapter(List<String> tels, Context context) {
        this.tels = tels;
        this.context = context;
    }

    @Override
    public int getCount() {
        return tels.size();
    }

    @Override
    public Object getItem(int position) {
        return tels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is dropped and a new row is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Only a newly made row gets its gravity, size and padding, because a recycled row already
        // has them.
        if (row != convertView) {
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Converts 14 dp to pixels, e.g. 28 px at density 2.0.
            int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
        }
        // Every '$' becomes a space and trim drops the edge spaces, so "Home$123" shows as "Home
        // 123" and "$123" shows as "123".
        row.setText(tels.get(position).replace('$', ' ').trim());
        return row;
    }
}
