/*
 * Dialog anchored at the bottom of the screen, showing a list and a cancel button. The constructor
 * inflates the layout, finds the list and the button, and makes cancel dismiss the dialog. Callers
 * then supply the list content with setAdapter and may replace the item or cancel click handlers.
 * show sets full width, content height, bottom gravity and an animation before displaying.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.CompatDialog;

public class TelListDialog extends CompatDialog {

	public Button cancelButton;
	public ListView listView;
	public ListAdapter adapter;
	public AdapterView.OnItemClickListener itemClickListener;

	public TelListDialog(Activity context) {
		super(context, R.style.custom_dlg);
		setContentView(R.layout.custom_tel_listview_dialog_layout);

		listView = (ListView) findViewById(R.id.list);
		TextView title = (TextView) findViewById(R.id.title);

		cancelButton = (Button) findViewById(R.id.btn_cancle);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public Adapter getAdapter() {
		return adapter;
	}

	/**
	 * Each call also turns on focusable items and single-choice mode, so the list can keep one
	 * checked row.
	 */
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.setItemsCanFocus(true);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	
	/**
	 * This replaces the default dismiss handler, so the new listener must close the dialog itself
	 * if that is still wanted.
	 */
	public void setCancelClickListener(View.OnClickListener l) {
		cancelButton.setOnClickListener(l);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClick) {
		this.itemClickListener = onItemClick;
		listView.setOnItemClickListener(onItemClick);
	}

	@Override
	public void show() {
		// Window settings are applied before super.show(), so the first display already uses them.
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);// 显示在底部
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.custom_dlg_animation);
		super.show();
	}	
}
