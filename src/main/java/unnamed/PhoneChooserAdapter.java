package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The numbers of the phone chooser (TelListDialog), one row each; an entry "label$number" shows
 * as "label number", and getItem gives the entry as it came.
 */
public class PhoneChooserAdapter extends BaseAdapter {
    private final List<String> tels;
    private final Activity activity;

    public PhoneChooserAdapter(List<String> tels, Activity activity) {
        this.tels = tels;
        this.activity = activity;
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
        TextView view = convertView instanceof TextView ? (TextView) convertView
                : (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setText(tels.get(position).replace('$', ' ').trim());
        return view;
    }
}
