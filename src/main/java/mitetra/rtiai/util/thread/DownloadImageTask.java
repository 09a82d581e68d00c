/*
 * Loads one image for a URL on a background thread and, on the UI thread, shows it on an ImageView
 * and passes it to an IDownImageObj. loadImageFromNetwork first tries loadFromBakFile, which
 * decodes a cached file named from Utility.md5 of the URL plus .data, scaled down by decodeFile.
 * On a miss, download fetches the bytes through WebClient, or streams the URL directly if that
 * returns null, writes a copy through IOUtil.writeBlog when IOUtil.isSdExists is true, and builds
 * the drawable. mdrawable and isOk hold the outcome for the getters.
 */
package mitetra.rtiai.util.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.URL;

import mitetra.rtiai.util.common.BitmapHelper;
import mitetra.rtiai.util.common.Utility;
import mitetra.rtiai.util.io.IOUtil;
import mitetra.rtiai.util.net.WebClient;

public class DownloadImageTask extends AsyncTask<String, Void, Drawable>
{

	Context mContext;

	IDownImageObj mObj;
	ImageView mImg;

	/**
	 * Set only by download; a cache hit returns a drawable while isOk stays false.
	 */
	boolean isOk = false;
	String fileName = "";

	public DownloadImageTask(Context context, IDownImageObj obj, ImageView imgs)
	{
		mContext = context;
		mObj = obj;
		mImg = imgs;
	}

	private Drawable mdrawable = null;

	public Drawable getDrawable()
	{
		return mdrawable;
	}

	public boolean getIsOk()
	{
		return isOk;
	}

	public String getFileName()
	{
		return fileName;
	}

	@Override
	protected Drawable doInBackground(String... urls)
	{
		// Only the first URL passed to execute is used.
		return loadImageFromNetwork(urls[0]);
	}

	@Override
	protected void onProgressUpdate(Void... values)
	{
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Drawable result)
	{
		if (result != null && mImg != null)
		{
			// Clearing the foreground image makes the result, set as background, the visible
			// picture; a null result leaves the view unchanged.
			mImg.setImageDrawable(null);
			mImg.setBackgroundDrawable(result);
		}
		// Called even when result is null, so the listener must handle a failed load.
		if (mObj != null)
			mObj.setImg(result);
	}

	private void download(String imageUrl)
	{
		try
		{
			WebClient client = new WebClient();
			byte[] data = client.downBytes(imageUrl);
			if (data != null)
			{
				// The raw bytes are cached before decoding is tried.
				if (IOUtil.isSdExists())
				{
					String cacheName = Utility.md5(imageUrl);
					IOUtil.writeBlog(cacheName + ".data", data);
				}

				Bitmap bm = BitmapHelper.bytesToBitmap(data);
				if (bm != null)
				{
					mdrawable = BitmapHelper.bitmapToDrawable(bm);
					isOk = true;
				}
			}
			else
			{
				// Second attempt when downBytes returns null: BitmapFactory decodes straight from
				// the URL's stream.
				URL url = new URL(imageUrl);
				Bitmap bm = BitmapFactory.decodeStream(url.openStream());
				if (bm != null)
				{
					if (IOUtil.isSdExists())
					{
						// No raw bytes exist on this path, so the decoded bitmap is re-encoded
						// through BitmapHelper for the cache.
						byte[] data1 = BitmapHelper.bitmapToBytes(bm);
						if (data1 != null)
						{
							String cacheName = Utility.md5(imageUrl);
							IOUtil.writeBlog(cacheName + ".data", data1);
						}
					}
					mdrawable = BitmapHelper.bitmapToDrawable(bm);
					isOk = true;
				}
			}

		}
		catch (Exception e)
		{
			// Any exception leaves mdrawable null and isOk false, so the task yields null.
			e.printStackTrace();
		}

	}

	private Drawable decodeFile(File f)
	{
		try
		{
			//decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This first pass reads only the image's dimensions into o, without decoding pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			//Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 700;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Halves while both halved sides stay at least 700: 3000x2000 becomes 1500x1000 with
			// scale 2, then 750x500 fails the check, so scale is 2; a 1200x1200 image keeps scale
			// 1.
			while (true)
			{
				if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			//decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
			// The bitmap becomes a Drawable by setting it on a new ImageView built from mContext
			// and reading the drawable back.
			ImageView m = new ImageView(mContext);
			m.setImageBitmap(bitmap);
			return m.getDrawable();
		}
		catch (FileNotFoundException e)
		{
		}
		// A missing file gives null, which loadFromBakFile returns as a cache miss; other
		// exceptions reach its catch.
		return null;
	}

	private Drawable loadFromBakFile(String imageUrl)
	{

		if (IOUtil.isSdExists())
		{
			String cacheName = Utility.md5(imageUrl) + ".data";
			// The name is a relative path, the Utility.md5 name plus .data, and IOUtil.isExists is
			// checked before the file is opened.
			if (cacheName != null && IOUtil.isExists(cacheName))
			{
				File file = new File(cacheName);
				if (file.isFile() && file.exists() && file.canRead())
				{
					try
					{
						mdrawable = decodeFile(file);
						return mdrawable;
					}
					catch (Exception e)
					{
						// A decode error is logged and treated as a miss, so loadImageFromNetwork
						// goes on to download.
						Log.i("loadImageFromNetwork", "obj:" + e.toString() + " msg:" + e.getLocalizedMessage());
					}

				}
			}
		}
		return null;
	}

	private Drawable loadImageFromNetwork(String imageUrl)
	{
		Log.i("loadImageFromNetwork", "imageUrl:" + imageUrl);

		mdrawable = loadFromBakFile(imageUrl);
		if (mdrawable == null)
		{
			download(imageUrl);
		}

		return mdrawable;
	}
}
