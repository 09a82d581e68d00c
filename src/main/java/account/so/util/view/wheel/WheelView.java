/*
 * Draws a vertical picker wheel over a WheelAdapter and turns touch drags into item changes.
 * doScroll moves scrollOffset and steps currentItem once per whole row passed, settle snaps to the
 * nearest row on release, and a Scroller glides the rest to zero through computeScroll. onDraw
 * reads currentItem and scrollOffset to place the rows around the centre band.
 */
package account.so.util.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/** Vertical picker wheel: drag up or down to move through the adapter's items, the centre row is the current one. */
public class WheelView extends View {
	/**
	 * The view height is divided into this many rows, and onMeasure asks for this many
	 * default-height rows.
	 */
	private static final int VISIBLE_ITEMS = 5;
	private static final int SETTLE_DURATION = 200;

	/** Whether the label is drawn next to the current item. */
	public boolean isShowLabel = true;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private int defaultItemHeight;
	private int padding;

	// Pixel offset of the rows from their rest position, always less than one item height.
	private int scrollOffset = 0;
	private float lastY;
	private boolean isScrolling = false;
	private Scroller scroller;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, context.getResources().getDisplayMetrics());
		itemPaint.setTextSize(20 * sp);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF666666);
		valuePaint.setTextSize(22 * sp);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		valuePaint.setColor(0xFF1E88E5);
		bandPaint.setColor(0x331E88E5);
		defaultItemHeight = (int) (40 * density);
		padding = (int) (10 * density);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The old offset and glide belong to the previous items; relayout because the width
		// depends on the longest item.
		scroller.forceFinished(true);
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Out-of-range indexes wrap when cyclic and are ignored otherwise; nothing happens without items. */
	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps into 0..count-1 even for negatives: with 12 items, -1 becomes 11 and 25
			// becomes 1.
			index = ((index % count) + count) % count;
		}
		scroller.forceFinished(true);
		scrollOffset = 0;
		changeItem(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int itemsCount() {
		return adapter != null ? adapter.getItemsCount() : 0;
	}

	private int itemHeight() {
		int h = getHeight();
		// A 500-pixel view gives 100-pixel rows; before layout the height is 0.
		return h > 0 ? Math.max(h / VISIBLE_ITEMS, 1) : defaultItemHeight;
	}

	private void changeItem(int index) {
		// Listeners fire only on a real change, but the redraw always runs, since doScroll may
		// have moved only the offset.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	// Moves the rows by delta pixels; every whole item height passed steps the current item.
	private void doScroll(int delta) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		int h = itemHeight();
		int offset = scrollOffset + delta;
		// Division truncates toward zero: with h 100, currentItem 3, offset 40 and delta 130,
		// offset is 170 and pos 2, leaving 70.
		int pos = currentItem - offset / h;
		if (isCyclic) {
			offset -= (currentItem - pos) * h;
			pos = ((pos % count) + count) % count;
		} else {
			pos = Math.max(0, Math.min(count - 1, pos));
			offset -= (currentItem - pos) * h;
			// At the first or last item the remainder that would pull past the end is dropped, so
			// the wheel stops there.
			if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
				offset = 0;
			}
		}
		scrollOffset = offset;
		changeItem(pos);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the events to other views when the wheel cannot move.
		if (!isEnabled() || itemsCount() == 0) {
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scroller.forceFinished(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = Math.round(event.getY() - lastY);
			if (delta != 0) {
				// lastY moves by the rounded step, not to the event's Y, so sub-pixel remainders
				// carry into the next move.
				lastY += delta;
				if (!isScrolling) {
					isScrolling = true;
					for (OnWheelScrollListener l : scrollingListeners) {
						l.onScrollingStarted(this);
					}
				}
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			settle();
			break;
		}
		return true;
	}

	// Snaps to the nearest item at once and lets the remaining offset glide back to rest.
	private void settle() {
		int h = itemHeight();
		// Past half a row the rest is scrolled at once: offset 70 with h 100 calls doScroll(30),
		// stepping one item.
		if (scrollOffset > h / 2) {
			doScroll(h - scrollOffset);
		} else if (scrollOffset < -h / 2) {
			doScroll(-h - scrollOffset);
		}
		if (scrollOffset != 0) {
			// The Scroller runs Y from the current offset to zero; computeScroll copies it into
			// scrollOffset each frame.
			scroller.startScroll(0, scrollOffset, 0, -scrollOffset, SETTLE_DURATION);
		}
		invalidate();
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Written directly rather than through doScroll, so the glide never changes the
			// current item.
			scrollOffset = scroller.getCurrY();
			postInvalidateOnAnimation();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int chars = Math.max(adapter != null ? adapter.getMaximumLength() : 0, 1);
		// Each character of the longest item is budgeted at the width of one full-width glyph in
		// the larger bold paint.
		int width = (int) (chars * valuePaint.measureText("国")) + 2 * padding;
		if (isShowLabel && label != null && label.length() > 0) {
			width += (int) itemPaint.measureText(label) + padding;
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(defaultItemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = itemHeight();
		int centerY = getHeight() / 2;
		canvas.drawColor(Color.WHITE);
		canvas.drawRect(0, centerY - h / 2, w, centerY + h / 2, bandPaint);
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		boolean showLabel = isShowLabel && label != null && label.length() > 0;
		float labelWidth = showLabel ? itemPaint.measureText(label) + padding : 0;
		float textX = (w - labelWidth) / 2f;
		// 5/2+1 = 3, so rows -3..3 are drawn: one beyond each visible edge, for rows sliding in
		// during a drag.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float rowY = centerY + i * h + scrollOffset;
			Paint p = (i == 0) ? valuePaint : itemPaint;
			Paint.FontMetrics fm = p.getFontMetrics();
			// With h 100 and no offset, row 2 gives dist 200/350 ≈ 0.57 and alpha 138; dist 1
			// gives the floor of 51.
			float dist = Math.min(Math.abs(rowY - centerY) / (h * (half + 0.5f)), 1f);
			p.setAlpha((int) (255 * (1f - dist * 0.8f)));
			canvas.drawText(text, textX, rowY - (fm.ascent + fm.descent) / 2, p);
		}
		valuePaint.setAlpha(255);
		if (showLabel) {
			Paint.FontMetrics fm = itemPaint.getFontMetrics();
			itemPaint.setAlpha(255);
			// The label is centred in its own width at the right, inside the padding, level with
			// the centre row.
			canvas.drawText(label, w - padding - (labelWidth - padding) / 2, centerY - (fm.ascent + fm.descent) / 2, itemPaint);
		}
	}
}
