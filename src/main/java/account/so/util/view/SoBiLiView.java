/*
 * Draws a pie chart of the added items, each slice sized by its share of the total. addItem keeps
 * mAll as the sum of values, which getCircle divides by to turn each value into degrees and a
 * percentage. onDraw renders the chart into a bitmap twice the view's size and scales it into the
 * view. Changes show on the next draw.
 */
package account.so.util.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class SoBiLiView extends View{
	private ArrayList<SoBiLiModel> mItems = new ArrayList<SoBiLiModel>();
	/**
	 * Sum of every added value; while it is zero getCircle draws no slices.
	 */
	private long mAll = 0;
	
	public SoBiLiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void clear(){
		mItems.clear();
		mAll = 0;
	}
	
	public void addItem(SoBiLiModel item){
		mItems.add(item);
		mAll += item.mValue;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		if(mItems.size() > 0){
			screenRect.left = this.getLeft();
			screenRect.top = this.getTop();
			screenRect.bottom = this.getBottom();
			screenRect.right = this.getRight();
			if(screenRect.height() > 0 && screenRect.width() > 0){
				Bitmap icon = getCircle();
				Rect sRect = new Rect();
				sRect.left = 0;
				sRect.top = 0;
				sRect.right = icon.getWidth();
				sRect.bottom = icon.getHeight();
				Rect dRect = new Rect();
				dRect.left = 0;
				dRect.top = 0;
				dRect.right = screenRect.width();
				dRect.bottom = screenRect.height();
				canvas.drawBitmap(icon, sRect, dRect, null);
				Log.i("on", "icon...");
			}

		}
	}
	
	Rect screenRect = new Rect();
	RectF arcRect = new RectF();
	Paint mPaint = new Paint();
	private Bitmap getCircle(){
		// Twice the view size; onDraw scales it down to fit the view.
		Bitmap icon = Bitmap.createBitmap(screenRect.width() * 2, screenRect.height() * 2, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(icon);
		
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG)); 
		int x = icon.getWidth() / 2;
		int y = icon.getHeight() / 2;
		int minr = x; 
		if (y < minr ) //计算圆形的切块大小，取长和宽中小的为大
			minr = y ; 
		Log.i("getCircle", "radius:" + minr);
		// Radius is half the smaller bitmap side less 20: a 200x150 view gives a 400x300 bitmap,
		// radius 150-20=130 and text size 130*18/200=11. Nothing is drawn unless the radius
		// exceeds 10.
		minr = minr - 20;
		if(minr > 10){
			arcRect.set(x - minr, y - minr, x + minr, y + minr);
			mPaint.setColor(Color.GREEN);
			int startArg = 0;
			int endArg = 0;
			
			if(mAll > 0){

				mPaint.setStyle(Paint.Style.FILL);
				
				mPaint.setStrokeWidth(5);
				mPaint.setAntiAlias(true);
					for(int i = 0; i < mItems.size(); i++){
						mPaint.setColor(mItems.get(i).mColor);
						startArg += endArg;
						// The last slice takes the remaining angle, so rounding leaves no gap:
						// values 1, 1, 2 (total 4) give 90, 90 and 360-180=180 degrees.
						if(i == mItems.size() - 1){
							endArg = 360 - startArg;
						}
						else{
							endArg = (int) (mItems.get(i).mValue * 360 / mAll);
						}
						// A nonzero value that rounds to 0 degrees still gets 1, e.g. 1 out of
						// 1000.
						if(endArg == 0 && mItems.get(i).mValue > 0){
							endArg =1;
						}
						Log.i("drawCircle", "startArg:" + startArg + " endArg:" + endArg);
						canvas.drawArc(arcRect, startArg, endArg, true, mPaint);
					}
				
					startArg = 0;
					int bfb = 0;
					int startBfb = 0;
					endArg = 0;
					int tiaoArg = 10;
					mPaint.setColor(Color.argb(255, 68, 136, 255));
					mPaint.setTextSize(minr * 18 / 200);
					for(int i = 0; i < mItems.size(); i++){
						startArg += endArg;
						startBfb += bfb;
						if(i == mItems.size() - 1){
							endArg = 360 - startArg;
							// Percentages follow the same rule: values 1, 1, 2 give 25, 25 and
							// 100-50=50.
							bfb = 100 - startBfb;
						}
						else{
							endArg = (int) (mItems.get(i).mValue * 360 / mAll);
							bfb = (int) (mItems.get(i).mValue * 100 / mAll);
						}
						if(endArg == 0 && mItems.get(i).mValue > 0){
							endArg =1;
						}
						if(bfb == 0 && mItems.get(i).mValue > 0){
							bfb = 1;
						}
						
						double du = (endArg / 2 + startArg);
						double xx = 2 * du * 3.1415926 / 360;
						int left = x + minr / 3;
						int top = y;
						
						int dir = startArg + endArg/ 2;
						// Turning the canvas to the slice's middle angle lets the label sit on the
						// horizontal radius a third of the way out; the matching rotate below
						// undoes it.
						canvas.rotate(dir, x, y);

						
						if(bfb >= 4){
							canvas.drawText(mItems.get(i).mTitle + bfb + "%", left, top, mPaint);
							tiaoArg = 10;
						}
						else{
							xx = 2 * tiaoArg * 3.1415926 / 360;
							tiaoArg += 15;
							int tx1 = (int) (Math.cos(xx) * minr) / 2 + x;
							int ty1 = (int) (Math.sin(xx) * minr) / 2 + y;
							canvas.drawLine(left, top, tx1 , ty1, mPaint);
							canvas.drawText(mItems.get(i).mTitle + bfb + "%", tx1 , ty1 , mPaint);
						}

						
						canvas.rotate(-dir, x, y);
					}
			}
			
		}
		
		canvas.save();
		return icon;
	}
}
