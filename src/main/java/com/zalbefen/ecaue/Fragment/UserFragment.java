/*
 * Builds the user page: a header with the stored user id, number, points and record count, a round
 * avatar, and a list of settings rows. initView fills the header from ShareInfoManager and the
 * database, then calls initData to build the rows. A tap goes to the action for the row's mID, not
 * its position. Register and login start activities with request code 1. When they return result 1
 * and a user id is stored, onActivityResult refreshes the header and rebuilds the rows.
 */
package com.zalbefen.ecaue.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.so.clock.android.clock.ClockListActivity;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.set.AccountSetActivity;
import com.zalbefen.ecaue.activitys.AboutActivity;
import com.zalbefen.ecaue.activitys.MenuActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.note.AdviceActivity;
import com.zalbefen.ecaue.note.AdviceListActivity;
import com.zalbefen.ecaue.note.NoteListActivity;
import com.zalbefen.ecaue.skin.SkinManager;
import com.zalbefen.ecaue.user.UserLoginActivity;
import com.zalbefen.ecaue.user.UserRegisterActivity;

import java.util.ArrayList;

import mitetra.rtiai.util.common.BitmapHelper;
import mitetra.rtiai.util.common.Utility;

public class UserFragment extends Fragment implements  AdapterView.OnItemClickListener,
View.OnClickListener {
	RelativeLayout layout_title;
	//我的页面
	TextView txt_recordCount,txt_jifen,txt_no,txt_id,txt_jifentitle,txt_recordtitle;
	ImageView myPhotoImage;
	ListView lsitview;
	Activity mContext = null;
	Bundle mSavedInstanceState = null;
	View mPageView = null;
	/**
	 * The adapter is built on this list, and initData clears and refills it.
	 */
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	SetListAdapter adapter = null;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSavedInstanceState = savedInstanceState;
	}
	@Override
	public final View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mPageView = inflater.inflate(R.layout.account_user, container, false);
		
		initView(mPageView);
		return mPageView;
	}
	public void initView(View view) {
		layout_title = (RelativeLayout)view.findViewById(R.id.layout_title);

		txt_jifentitle = (TextView)view.findViewById(R.id.txt_jifentitle);
		txt_recordtitle = (TextView)view.findViewById(R.id.txt_recordtitle);
		myPhotoImage = (ImageView)view.findViewById(R.id.myPhotoImage);
		txt_no = (TextView)view.findViewById(R.id.txt_no);
		txt_id = (TextView)view.findViewById(R.id.txt_id);
		txt_recordCount = (TextView)view.findViewById(R.id.txt_recordCount);
		txt_jifen = (TextView)view.findViewById(R.id.txt_jifen);
		// Header values come from ShareInfoManager.
		String uid = ShareInfoManager.getUserID(mContext );
		String uno = ShareInfoManager.getUserNo(mContext );
		txt_id.setText(uid);
		// The number shows the fallback text when it is null or empty, or when getIsNoRegist is
		// true.
		if(uno==null || uno.equals("") || ShareInfoManager.getIsNoRegist(mContext))
		    txt_no.setText("未绑定");
		else
			txt_no.setText(uno);
		int jifen = ShareInfoManager.getUserJiFen(mContext );
		txt_jifen.setText(""+jifen);
		int count = 0;
		SQLiteDatabase dataBase = DBHelper.getSQLiteDatabaseSD(mContext);
		if(dataBase !=null){
			count = RecordManager.getCount(dataBase );
		}
		// Shows the stored day count and the record count; the count stays 0 if the database
		// cannot be opened.
		txt_recordCount.setText(ShareInfoManager.getStatDay(mContext )+"天"+count+"条" );
		
		// The default head drawable is turned into a bitmap and cropped to a 150 by 150 circle.
		Bitmap mBitmap = createCircleImage(
				BitmapHelper.drawableToBitmap(getResources().getDrawable(
						R.drawable.head_default)), 150, 150);
		
		myPhotoImage.setBackgroundDrawable(BitmapHelper.bitmapToDrawable(mBitmap));

		lsitview = (ListView)view.findViewById(R.id.com_listview);
		lsitview.setOnItemClickListener(this);
		initData();
		
        Button btn_set = (Button) view.findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);
		
		changeSkin();
	}
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(getActivity());
		SkinManager.setTitleBg(layout_title,  type);
		SkinManager.setTextColor(getActivity(), txt_jifen);
		SkinManager.setTextColor(getActivity(), txt_recordCount);
		SkinManager.setTextColor(getActivity(), txt_jifentitle);
		SkinManager.setTextColor(getActivity(), txt_recordtitle);
	}		
	
	/**
	 * Crops source to a circle of diameter min(width, height), centred in a new ARGB_8888 bitmap
	 * of the given size.
	 */
	private Bitmap createCircleImage(Bitmap source, int width, int height){
		// Scales up only once, by a factor of two. A 100 by 80 source becomes 200 by 160, but a
		// source under half the target size stays smaller than the circle.
		if(source.getWidth()<width || source.getHeight() < height )
			source = BitmapHelper.zoomBitmap(source, source.getWidth()*2, source.getHeight()*2);
		// The same paint first draws the opaque circle and then, in SRC_IN mode, the source, so
		// source pixels are kept only inside the circle.
		final Paint paint = new Paint();//定义画笔  
        paint.setAntiAlias(true);//抗锯齿   
        //获得图弧区域 Bitmap    
        Bitmap target = Bitmap.createBitmap(width, height
                , Bitmap.Config.ARGB_8888);//根据指定的宽、高及颜色信息创建一个一个Bitmap对象   
        //创建Canvas   
        Canvas canvas = new Canvas(target);  
        //绘制一个用 Paint画笔填充的圆（画圆）  
        canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
        //设置两张图片相交时的模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //把源图片画到新的图片上
        canvas.drawBitmap(source, (width-source.getWidth())/2, (height-source.getHeight())/2, paint);  
        //保存所有元素到Canvas上
        canvas.save();  
        // The source is centred with offsets (width - srcW)/2, so a larger source gets negative
        // offsets and is cropped. For example, 200 by 160 into 150 by 150 gives -25 and -5.
        return target;
	}
	
	/**
	 * Rebuilds the rows with mID values 0 to 6. Row 1 is replaced by mID 10 when getIsNoRegist is
	 * false, and onItemClick dispatches on these ids. The mImgW and mImgH values are the icon
	 * sizes given to the adapter.
	 */
	private void initData()
	{
		mItems.clear();
		//设置部分
		SetModel model = new SetModel();
		model.mTitle = "记账设置";
		model.mImgId = R.drawable.bangzhu;
		model.mImgW = 36;
		model.mImgH = 36;
		model.mID = 0;
		mItems.add(model);
		//在线登录
		if(ShareInfoManager.getIsNoRegist(mContext ))
		{
			// Users flagged as not registered get the bind row, which opens register (mID 1).
			// Others get the online login row (mID 10).
			model = new SetModel();
			model.mTitle = "绑定账号";
			model.mImgId = R.drawable.shouji;
			model.mID = 1;
			model.mImgW = 28;
			model.mImgH = 36;
			mItems.add(model);
		}
		else
		{
			model = new SetModel();
			model.mTitle = "在线登录";
			model.mImgId = R.drawable.shouji;
			model.mID = 10;
			model.mImgW = 28;
			model.mImgH = 36;
			mItems.add(model);
		}
		model = new SetModel();
		model.mTitle = "推荐分享";
		model.mID = 2;
		model.mImgId = R.drawable.fenxiang2;
		model.mImgW = 36;
		model.mImgH = 36;
		mItems.add(model);
		model = new SetModel();
		model.mID = 3;
		model.mTitle = "记账提醒";
		model.mImgId = R.drawable.xsxx;
		model.mImgW = 30;
		model.mImgH = 28;
		mItems.add(model);
		model = new SetModel();
		model.mID = 4;
		model.mTitle = "我的反馈";
		model.mImgId = R.drawable.dingdan;
		model.mImgW = 27;
		model.mImgH = 36;
		mItems.add(model);
		model = new SetModel();
		model.mID = 5;
		model.mTitle = "我的信息";
		model.mImgId = R.drawable.tu;
		model.mImgW = 28;
		model.mImgH = 36;
		mItems.add(model);
		model = new SetModel();
		model.mID = 6;
		model.mTitle = "关于我们";
		model.mImgW = 36;
		model.mImgH = 36;
		model.mImgId = R.drawable.women;
		mItems.add(model);
		
		// A new adapter is created on every rebuild, including rebuilds from onActivityResult.
		adapter = new SetListAdapter(mContext, mItems, true, false);
		lsitview.setAdapter(adapter);
		Utility.setListViewHeightBasedOnChildren(lsitview);
	}
	
	private void openSet() {
        Intent intent = new Intent(mContext, AccountSetActivity.class );
        startActivity(intent);
    }
	private void openMenu() {
        Intent intent = new Intent(mContext, MenuActivity.class);
        startActivity(intent);
    }
	/**
	 * Sends plain text through the system chooser. The app name is put in the subject, title and
	 * shortcut name extras.
	 */
	public void share(String info) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, info);
		intent.putExtra(Intent.EXTRA_TITLE, getResources().getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, mContext.getTitle()));
	}
	private void openAdvice() {
        Intent intent = new Intent(mContext, AdviceActivity.class);
        startActivity(intent);
    }
	private void openAdviceList() {
        Intent intent = new Intent(mContext, AdviceListActivity.class);
        startActivity(intent);
    }
	private void openNote() {
        Intent intent = new Intent(mContext, NoteListActivity.class);
        startActivity(intent);
    }
	private void openClock() {
        Intent intent = new Intent(mContext, ClockListActivity.class);
        startActivity(intent);
    }
	/**
	 * The request code is not checked, so any result of 1 counts, as long as a user id is stored.
	 * Unlike initView, the fallback number text here depends only on an empty number.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String userCode = ShareInfoManager.getUserID(mContext );
		if(userCode != null && !userCode.equals("") && resultCode==1 )
		{
			String uid = ShareInfoManager.getUserID(mContext );
			String uno = ShareInfoManager.getUserNo(mContext );
			txt_id.setText(uid);
			if(uno==null || uno.equals(""))
			    txt_no.setText("未绑定");
			else
				txt_no.setText(uno);
			int jifen = ShareInfoManager.getUserJiFen(mContext );
			txt_jifen.setText(""+jifen);
			initData();
		}
	}
	private void openRegister()
	{
		Intent intent = new Intent(mContext, UserRegisterActivity.class );
        // Request code 1 is also used by openLogin. Both are handled by onActivityResult.
        startActivityForResult(intent, 1);
	}
	private void openAbout() {
        Intent intent = new Intent(mContext, AboutActivity.class);
        startActivity(intent);
    }
	private void openLogin() {
        Intent intent = new Intent(mContext, UserLoginActivity.class);
        startActivityForResult(intent, 1);
    }
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatch uses the row's mID set in initData, so reordering rows does not change which
		// action runs.
		SetModel item = (SetModel)parent.getAdapter().getItem(position);
		if(item!= null)
		{
			switch(item.mID)
			{
			case 0:
				openSet();
				break;
			case 5:
				openNote();
				break;
			case 1:
				openRegister();
				break;
			case 10:
				openLogin();
				break;
			case 4:
				openAdviceList();
				break;
			case 3:
				openClock();
				break;
			case 2:
				// The shared text ends with the stored user id, so the share can be traced back to
				// this user.
				share("给你分享一下["+ getResources().getString(R.string.app_name)+"],一款专业的记账软件,挺好用的,下载地址:http://dl.example/datas/SoAccount.apk?uid="+ ShareInfoManager.getUserID(mContext ));
				break;
			case 6:
				openAbout();
				break;
			}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		changeSkin();
	}
	@Override
	public void onStart() {
		super.onStart();
		changeSkin();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_set:
			openMenu();
			break;
		
		}
	}
}
