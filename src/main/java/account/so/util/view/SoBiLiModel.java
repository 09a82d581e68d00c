/*
 * One pie slice: its label, integer size, extra text and fill colour.
 */
package account.so.util.view;

import android.graphics.Color;

public class SoBiLiModel {
	public String mTitle = "";
	public int mValue = 0;
	public String mInfo = "";
	public int mColor = Color.GREEN;
}
