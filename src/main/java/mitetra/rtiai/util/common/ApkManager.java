/*
 * Starts the system package installer on an apk file given by path.
 */
package mitetra.rtiai.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded apk file to the system installer.
 */
public class ApkManager {

	public static void installAPK(Context context, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
		// Required when the context is not an Activity, such as a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
