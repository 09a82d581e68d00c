/*
 * Receives each photo captured by CameraView, already decoded to a Bitmap.
 */
package account.so.util.view;

import android.graphics.Bitmap;

public interface ICamaraListenner {
	public void onTakePicture(Bitmap bm);
}
