package mitetra.rtiai.util.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple message dialogs with a title, a message and one or two buttons.
 */
public class HaloToast {

	/**
	 * One "确定" button; okListener may be null.
	 */
	public static void showInfoDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", okListener).show();
	}

	/**
	 * "确定" and "取消" buttons; either listener may be null (the button then only closes the dialog).
	 */
	public static void showInfoDialog(Context context, String title, String msg,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		showInfoDialogE(context, title, msg, okListener, cancelListener, "确定", "取消");
	}

	/**
	 * Like the two-button showInfoDialog, with the button texts given.
	 */
	public static void showInfoDialogE(Context context, String title, String msg,
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener,
			String okText, String cancelText) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).show();
	}
}
