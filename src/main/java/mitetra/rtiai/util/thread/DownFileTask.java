/*
 * Downloads one http or https URL to a file under the app root directory on a background thread
 * and reports the result to an IDownFile listener on the UI thread. doInBackground names the file
 * from Utility.md5 of the URL, so a later request for the same URL finds the file and returns it
 * without downloading. onPostExecute maps a non-null path to onDownOk and null to onDownFail,
 * passing back the id and URL given to the constructor.
 */
package mitetra.rtiai.util.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import mitetra.rtiai.util.common.Utility;
import mitetra.rtiai.util.io.IOUtil;
import mitetra.rtiai.util.net.WebClient;

public class DownFileTask extends AsyncTask<Void, Void, String>
{

	Context mContext;
	String mUrl;
	IDownFile mListener;
	/**
	 * Caller-chosen id echoed back to the listener, so one listener can tell tasks apart.
	 */
	int mid;

	public DownFileTask(Context context, int id, String url, IDownFile listener)
	{
		mContext = context;
		mid = id;
		mListener = listener;
		mUrl = url;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		if (result != null)
		{
			if (mListener != null)
			{
				mListener.onDownOk(mid, mUrl, result);
			}
		}
		else
		{
			if (mListener != null)
			{
				mListener.onDownFail(mid, mUrl);
			}
		}
	}

	@Override
	protected String doInBackground(Void... params)
	{

		if (mUrl != null)
		{

			String downUrl = mUrl;
			if (downUrl != null && downUrl.length() > 0 && (downUrl.toLowerCase().indexOf("http://") == 0 || downUrl.toLowerCase().indexOf("https://") == 0))
			{
				Log.i("downfile", "" + downUrl);

				WebClient client = new WebClient();
				String approot = IOUtil.getRootDir("app");
				if (approot != null)
				{
					int index = downUrl.lastIndexOf(".") > downUrl.lastIndexOf("/") ? downUrl.lastIndexOf(".") : -1;
					String filename = Utility.md5(downUrl);
					String localPath;

					if (index != -1)
					{
						localPath = approot + "/f_" + filename + downUrl.substring(index);
					}
					else
					{
						localPath = approot + "/f_" + filename + ".data";
					}
					// An existing file is returned as it is, with no check of its contents.
					if (IOUtil.isExists(localPath))
					{
						Log.i("downfile", " isExists " + localPath);
						return localPath;
					}
					else
					{
						if (client.downFile(downUrl, localPath))
						{
							Log.i("downfile", " downok " + downUrl + " " + localPath);
							return localPath;
						}
						else
						{
							// A failed download falls through to return null.
							Log.i("downfile", " downfile " + downUrl + " " + localPath);
						}
					}

				}
				else
				{
					Log.i("downfile", " approot is null " + downUrl);
				}

			}
		}

		return null;
	}

}
