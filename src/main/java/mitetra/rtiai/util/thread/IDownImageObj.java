/*
 * Receives a DownloadImageTask's drawable on the UI thread; null means loading failed.
 */
package mitetra.rtiai.util.thread;

import android.graphics.drawable.Drawable;

public interface IDownImageObj
{

	public abstract void setImg(Drawable drawable);

}
