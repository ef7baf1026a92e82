/*
 * Drives an album dropdown made of a modal popup list fed by a cursor adapter, plus a label that
 * shows the chosen album's name and opens the popup when tapped. Both setAdapter and
 * bindSelectionView must run before any tap or selection, because those paths read the adapter and
 * the label. Each selection closes the popup, moves the cursor to that row and writes the Album's
 * display name into the label.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.blm.videorecorder.R;
import com.blm.videorecorder.album.entity.Album;

public class ActionSheetSpinner {
	public ListPopupWindow popup;
	public TextView selectedTextView;
	public CursorAdapter adapter;
	public AdapterView.OnItemSelectedListener selectedListener;

	public ActionSheetSpinner(@NonNull Context contex) {
		popup = new ListPopupWindow(contex, null, R.attr.listPopupWindowStyle);
		popup.setModal(true);
		// Sizes are given in dp, scaled by density and truncated to whole pixels. At density 2.0
		// the popup is 432 px wide, shifted 32 px right and 96 px up.
		float density = contex.getResources().getDisplayMetrics().density;
		popup.setContentWidth((int) (216 * density));
		popup.setHorizontalOffset((int) (16 * density));
		popup.setVerticalOffset((int) (-48 * density));
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The label updates before the outside listener runs.
				dispatchItemClick(parent.getContext(), position);
				if (selectedListener != null)
					selectedListener.onItemSelected(parent, view, position, id);
			}
		});
	}

	private void dispatchItemClick(Context context, int position) {
		showSelection(context, position);
	}

	public final void showSelection(Context contex, int position) {
		popup.dismiss();
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		Album album = Album.fromCursor(cursor);
		String selected = album.getDisplayName(contex);
		// A hidden label, which is how bindSelectionView leaves it, is made visible. It fades in
		// over the system long animation time when isSupported reports true.
		if (selectedTextView.getVisibility() == View.VISIBLE) {
			selectedTextView.setText(selected);
		} else {
			if (AnimationSupport.isSupported()) {
				selectedTextView.setAlpha(0.f);
				selectedTextView.setVisibility(View.VISIBLE);
				selectedTextView.setText(selected);
				selectedTextView.animate().alpha(1.f).setDuration(contex.getResources().getInteger(android.R.integer.config_longAnimTime)).start();
			} else {
				selectedTextView.setVisibility(View.VISIBLE);
				selectedTextView.setText(selected);
			}
		}
	}

	public void setAdapter(CursorAdapter adapter) {
		popup.setAdapter(adapter);
		this.adapter = adapter;
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	public void setAnchorView(View view) {
		popup.setAnchorView(view);
	}

	public void bindSelectionView(TextView view) {
		selectedTextView = view;
		// Index 2 is the right-hand compound drawable, so the label needs one set. It is tinted
		// with the theme's album_element_color, or with 0 when the theme lacks that attribute.
		Drawable drawable = selectedTextView.getCompoundDrawables()[2];
		TypedArray result = selectedTextView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.album_element_color});
		int color = result.getColor(0, 0);
		result.recycle();
		drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
		selectedTextView.setVisibility(View.GONE);
		selectedTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With 120 px rows, 10 albums give a 720 px popup and 3 albums give 360 px.
				final int itemHeight = v.getResources().getDimensionPixelSize(R.dimen.album_item_height);
				// show at most six rows at once
				popup.setHeight(adapter.getCount() > 6 ? 6 * itemHeight : adapter.getCount() * itemHeight);
				popup.show();
			}
		});
		selectedTextView.setOnTouchListener(popup.createDragToOpenListener(selectedTextView));
	}

	/**
	 * Unlike a click, this does not call the item-selected listener.
	 */
	public void selectItem(Context context, int position) {
		popup.setSelection(position);
		showSelection(context, position);
	}
}
