package mitetra.rtiai.util.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.security.MessageDigest;

/**
 * md5 hashing and sizing of lists placed inside scroll views.
 */
public class Utility {

	/**
	 * Lowercase hex md5 of the utf-8 bytes of str; "" when str is null.
	 */
	public static String md5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] bs = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < bs.length; i++) {
				int v = bs[i] & 0xff;
				if (v < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(v));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Sets the list height to the sum of its rows and dividers, so it shows every row.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * Sets the grid height to the sum of its rows (the first cell of each row gives its height)
	 * plus the vertical spacing, so it shows every cell.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null || columns < 1) {
			return;
		}
		int count = adapter.getCount();
		int rows = (count + columns - 1) / columns;
		int totalHeight = 0;
		for (int i = 0; i < count; i += columns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
		gridView.setLayoutParams(params);
	}
}
