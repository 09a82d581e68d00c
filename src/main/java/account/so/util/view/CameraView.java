/*
 * Shows a live camera preview on a surface and captures photos as bitmaps. The surface callbacks
 * drive the camera: creation opens it, each size change reconfigures orientation and restarts the
 * preview, and destruction stops and releases it. mCameraIsRuning mirrors whether the preview
 * runs, so onStart and onStop act only on a change of state. The no-argument takePicture decodes
 * the JPEG into a Bitmap for the registered listener.
 */
package account.so.util.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback{
	private SurfaceHolder holder = null;
	private Camera mCamera = null;
	/**
	 * True only between a successful startPreview and the next stop, capture or release.
	 */
	private boolean mCameraIsRuning = false;
	private ICamaraListenner mListenner = null;
	/**
	 * Attached only inside setCamera, so a callback set after the preview starts takes effect on
	 * the next surface change.
	 */
	Camera.PreviewCallback mPreviewCallBack = null;
	
	public CameraView(Context context) {
		super(context);
		mContext = context;
		holder = this.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
	}
	
	public boolean IsRuning(){
		return mCameraIsRuning;
	}
	
	public Camera GetCamera(){
		return mCamera;
	}
	
	public void onStop(){
		if(mCamera != null && mCameraIsRuning){
			mCamera.stopPreview();
			mCameraIsRuning = false;
		}
	}
	
	public void onStart(){
		if(mCamera != null && !mCameraIsRuning){
			mCamera.startPreview();
			mCameraIsRuning = true;
		}
	}

	/**
	 * Opens the default camera only if none is held; a failure is logged and leaves mCamera null,
	 * so later calls skip the camera.
	 */
	private void createCamera(){
		if(mCamera == null){
			try{
				mCamera = Camera.open();
			}
			catch(Exception e){
				error("surfaceCreated", e.getMessage());
				mCamera=null;
			}
		}
	}
	
	private void setCamera(int w, int h){
		if(mCamera == null){
			createCamera();
		}
		try{
			if (mCamera != null ) {
				// A running preview is stopped before parameters and display are set, then
				// restarted below.
				if(mCameraIsRuning){
					this.mCamera.stopPreview();
				}
				Camera.Parameters parameters = this.mCamera.getParameters();
				parameters.setPictureFormat(PixelFormat.JPEG);
				// Any orientation other than landscape counts as portrait and turns the preview 90
				// degrees.
				if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			        // 如果是竖屏
					parameters.set("orientation", "portrait");  
					this.mCamera.setDisplayOrientation(90);
				} else {
					parameters.set("orientation", "landscape");  
					this.mCamera.setDisplayOrientation(0);
				}
				
				this.mCamera.setParameters(parameters);
				this.mCamera.setPreviewDisplay(holder);
				if(mPreviewCallBack != null){
					this.mCamera.setPreviewCallback(mPreviewCallBack);
				}
				this.mCamera.startPreview();
				mCameraIsRuning = true;
			}
		}
		catch(Exception e){
			error("setCamera", e.getMessage());
			resetCamera();
		}

	}
	
	/**
	 * A second call finds mCamera null and only clears the flag. The preview callback is detached
	 * before stopping.
	 */
	public void resetCamera() {
		if (mCamera != null){
			if(mCameraIsRuning){
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
			}
			mCamera.release();
			mCamera = null;
		}
		mCameraIsRuning = false;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		resetCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		createCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		setCamera(320, 240);
	}
	
	public void setCamaraListenner(ICamaraListenner listenner){
		mListenner = listenner;
	}
	
	public void setPreviewCallback(Camera.PreviewCallback previewCallBack){
		mPreviewCallBack = previewCallBack;
	}
	
	public void reqCamFocus(Camera.AutoFocusCallback mFocusCallback){
		if(mCamera != null){
			try{
				mCamera.autoFocus(mFocusCallback);
			}catch(Exception e){
				error("reqCamFocus", e.getMessage());
			}
		}
	}
	
	/**
	 * The camera stops its preview for the capture, so onStart starts it again. If the capture
	 * call throws, the camera is released.
	 */
	public void takePicture(Camera.PictureCallback jpegCallback){
		if(mCamera != null){
			try{
				mCamera.takePicture(null, null, jpegCallback);
				mCameraIsRuning = false;
			}
			catch(Exception e){
				error("PictureCallback", e.getMessage());
				resetCamera();
			}
		}
	}
	
	/**
	 * A null bitmap or a decode failure, including running out of memory, is only logged; the
	 * listener is not called.
	 */
	private Camera.PictureCallback camerajpegCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try{
				Log.i("PictureCallback", "onPictureTaken");
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				if(bm != null){
					Log.i("PictureCallback", "bm is not null");
					if(mListenner != null){
						mListenner.onTakePicture(bm);
					}
				}
				else{
					error("PictureCallback", "创建相片失败");
				}
			}catch(OutOfMemoryError e){
				error("PictureCallback", e.getMessage());
			}catch(Exception e){
				error("PictureCallback", e.getMessage());
			}

		}
	};
	
	/**
	 * Routes the capture through camerajpegCallback so the ICamaraListenner gets a Bitmap.
	 */
	public void takePicture(){
		takePicture(camerajpegCallback);
	}
	
	public Context mContext;
	
	private void error(String tag, String msg){
		Log.i(tag, msg);
	}
}
