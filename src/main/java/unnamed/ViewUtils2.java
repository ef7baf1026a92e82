/*
 * View and display helpers: dp-to-pixel conversion, the default display's pixel size, and Chinese
 * labels for relative dates and mm:ss durations.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ViewUtils2 {
	public static float dpToPx(float dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * Checks from narrowest to widest: same day of year, then same week of year, then same month,
	 * each also requiring the same year. The labels read "today", "this week" and "this month";
	 * older times fall back to yyyy/MM text.
	 */
	public static String formatRelativeDate(long databaseTime) {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		Calendar databaseDate = Calendar.getInstance();
		databaseDate.setTimeInMillis(databaseTime);
		if (now.get(Calendar.DAY_OF_YEAR) == databaseDate.get(Calendar.DAY_OF_YEAR)
				&& now.get(Calendar.YEAR) == databaseDate.get(Calendar.YEAR)) {
			return "今天";
		} else if (now.get(Calendar.WEEK_OF_YEAR) == databaseDate
				.get(Calendar.WEEK_OF_YEAR)
				&& now.get(Calendar.YEAR) == databaseDate.get(Calendar.YEAR)) {
			return "本周";
		} else if (now.get(Calendar.MONTH) == databaseDate.get(Calendar.MONTH)
				&& now.get(Calendar.YEAR) == databaseDate.get(Calendar.YEAR)) {
			return "本月";
		} else {
			Date date = new Date(databaseTime);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
			return format.format(date);
		}
	}

	/**
	 * Returns {width, height} in pixels of the default display, read through getMetrics.
	 */
	public static int[] getScreenSize(Context context) {
		int[] result = new int[2];
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = wm.getDefaultDisplay();
		display.getMetrics(dm);
		result[0] = dm.widthPixels;
		result[1] = dm.heightPixels;
		return result;

	}

	/**
	 * Anything under one second is shown as "00:01". Because only mm:ss of a Date is kept, hours
	 * are dropped in a zone with a whole-hour offset: 65,000 ms gives 01:05, and 3,725,000 ms
	 * gives 02:05.
	 */
	public static String formatDuration(long duration) {
		if (duration < 1000) {
			return "00:01";
		}
		Date date = new Date(duration);
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		return format.format(date);
	}
}
