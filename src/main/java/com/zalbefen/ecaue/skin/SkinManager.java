/*
 * Maps a skin type number to drawable and color resources and applies them to views, with cases 0
 * to 5 for yellow, blue, green, red, orage and pink in that order. The methods that take a type
 * use the caller's value; the ones that take a Context read the stored type through
 * ShareInfoManager.getSkType. For a type outside 0 to 5 the view setters leave the view unchanged,
 * while getColor and getIcon fall back to yellow. Adding a skin needs a case in every switch and
 * matching resources, in the same order.
 */
package com.zalbefen.ecaue.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.config.ShareInfoManager;

/**
 * 皮肤类
 */
public class SkinManager {
	/**
	 * Sets the rounded-shape background for the given type.
	 */
	public static void setViewBg(View v, int type) {
		switch (type) {
		case 0:
			v.setBackgroundResource(R.drawable.shape_round_bg_yellow);
			break;
		case 1:
			v.setBackgroundResource(R.drawable.shape_round_bg_blue);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.shape_round_bg_green);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.shape_round_bg_red);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.shape_round_bg_orage);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.shape_round_bg_pink);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Returns the resolved color value for the type, not a resource id.
	 */
	public static int getColor(Context context,int type) {
		//默认为黄色
		int color=context.getResources().getColor(R.color.yellow);
		switch (type) {
		case 0:
			color=context.getResources().getColor(R.color.yellow);
			break;
		case 1:
			color=context.getResources().getColor(R.color.blue);
			break;
		case 2:
			color=context.getResources().getColor(R.color.green);
			break;
		case 3:
			color=context.getResources().getColor(R.color.red);
			break;
		case 4:
			color=context.getResources().getColor(R.color.orage);
			break;
		case 5:
			color=context.getResources().getColor(R.color.pink);
			break;

		default:
			break;
		}
		return color;
	}
	
	/**
	 * Sets the button background drawable for the given type; other types keep the current
	 * background.
	 */
	public static void setButtonBg(View v, int type) {
		switch (type) {
		case 0:
			v.setBackgroundResource(R.drawable.btn_bg_yellow);
			break;
		case 1:
			v.setBackgroundResource(R.drawable.btn_bg_blue);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.btn_bg_green);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.btn_bg_red);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.btn_bg_orage);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.btn_bg_pink);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets the title bar background; NoteListActivity passes the stored skin type here from
	 * changeSkin().
	 */
	public static void setTitleBg(View v, int type) {
		switch (type) {
		case 0:
			v.setBackgroundResource(R.drawable.shape_title_bg_yellow);
			break;
		case 1:
			v.setBackgroundResource(R.drawable.shape_title_bg_blue);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.shape_title_bg_green);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.shape_title_bg_red);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.shape_title_bg_orage);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.shape_title_bg_pink);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sets the edit field background drawable for the given type.
	 */
	public static void setEditBg(View v, int type) {
		switch (type) {
		case 0:
			v.setBackgroundResource(R.drawable.edit_bg_yellow);
			break;
		case 1:
			v.setBackgroundResource(R.drawable.edit_bg_blue);
			break;
		case 2:
			v.setBackgroundResource(R.drawable.edit_bg_green);
			break;
		case 3:
			v.setBackgroundResource(R.drawable.edit_bg_red);
			break;
		case 4:
			v.setBackgroundResource(R.drawable.edit_bg_orage);
			break;
		case 5:
			v.setBackgroundResource(R.drawable.edit_bg_pink);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取对应属性小图标
	 * @param context
	 * @return
	 */
	public static Drawable getIcon(Context context) {
		// The fallback for unmatched types, returned without setBounds being called.
		Drawable draw=context.getResources().getDrawable(R.drawable.shape_icon_yellow);
		int type=ShareInfoManager.getSkType(context);
		// Each matched case gives the drawable bounds of 0, 0, 10, 10, a box 10 pixels square.
		switch (type) {
		case 0:
			draw=context.getResources().getDrawable(R.drawable.shape_icon_yellow);
			//设置图像边界
			draw.setBounds(0, 0, 10, 10);
			break;
		case 1:
			draw=context.getResources().getDrawable(R.drawable.shape_icon_blue);
			//设置图像边界
			draw.setBounds(0, 0, 10, 10);
			break;
		case 2:
			draw=context.getResources().getDrawable(R.drawable.shape_icon_green);
			//设置图像边界
			draw.setBounds(0, 0, 10, 10);
			break;
		case 3:
			draw=context.getResources().getDrawable(R.drawable.shape_icon_red);
			//设置图像边界
			draw.setBounds(0, 0, 10, 10);
			break;
		case 4:
			draw=context.getResources().getDrawable(R.drawable.shape_icon_orage);
			//设置图像边界
			draw.setBounds(0, 0, 10, 10);
			break;
		case 5:
			draw=context.getResources().getDrawable(R.drawable.shape_icon_pink);
			//设置图像边界
			draw.setBounds(0, 0, 10, 10);
			break;

		default:
			break;
		}
		return draw;
	}
	
	/**
	 * Applies a plain background color from the stored skin type, replacing any drawable
	 * background.
	 */
	public static void setViewBgColor(Context context, View v){
		int type=ShareInfoManager.getSkType(context);
		switch (type) {
		case 0:
			v.setBackgroundColor(context.getResources().getColor(R.color.yellow));
			break;
		case 1:
			v.setBackgroundColor(context.getResources().getColor(R.color.blue));
			break;
		case 2:
			v.setBackgroundColor(context.getResources().getColor(R.color.green));
			break;
		case 3:
			v.setBackgroundColor(context.getResources().getColor(R.color.red));
			break;
		case 4:
			v.setBackgroundColor(context.getResources().getColor(R.color.orage));
			break;
		case 5:
			v.setBackgroundColor(context.getResources().getColor(R.color.pink));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Colors the text with the stored skin's color; unmatched types keep the current text color.
	 */
	public static void setTextColor(Context context, TextView v) {
		int type=ShareInfoManager.getSkType(context);
		switch (type) {
		case 0:
			v.setTextColor(context.getResources().getColor(R.color.yellow));
			break;
		case 1:
			v.setTextColor(context.getResources().getColor(R.color.blue));
			break;
		case 2:
			v.setTextColor(context.getResources().getColor(R.color.green));
			break;
		case 3:
			v.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 4:
			v.setTextColor(context.getResources().getColor(R.color.orage));
			break;
		case 5:
			v.setTextColor(context.getResources().getColor(R.color.pink));
			break;

		default:
			break;
		}
	}
	
	/**
	 * Same mapping as setTextColor, typed for a Button.
	 */
	public static void setButtonTextColor(Context context, Button v) {
		int type=ShareInfoManager.getSkType(context);
		switch (type) {
		case 0:
			v.setTextColor(context.getResources().getColor(R.color.yellow));
			break;
		case 1:
			v.setTextColor(context.getResources().getColor(R.color.blue));
			break;
		case 2:
			v.setTextColor(context.getResources().getColor(R.color.green));
			break;
		case 3:
			v.setTextColor(context.getResources().getColor(R.color.red));
			break;
		case 4:
			v.setTextColor(context.getResources().getColor(R.color.orage));
			break;
		case 5:
			v.setTextColor(context.getResources().getColor(R.color.pink));
			break;

		default:
			break;
		}
	}
}
