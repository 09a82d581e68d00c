/*
 * Lists saved alarm clocks from the database and lets the user add, edit, toggle and delete them.
 * refreshdata reloads every clock and rebuilds the adapter; it runs at start and when
 * ClockSetActivity returns result code 3. Row actions arrive from the adapter through
 * onClick(type, position, model); deletion is two-step, storing the target in mdelid and
 * mdelposition and acting only when the confirmation dialog calls back. After a toggle or delete,
 * AlermReceiver.checkClock rechecks the alarms.
 */
package app.so.clock.android.clock;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.so.clock.android.clock.adapter.ClockListAdapter;
import app.so.clock.android.clock.adapter.IClockItemOnClicklistener;
import app.so.clock.android.clock.helper.AlermReceiver;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.clock.ClockInfoManager;
import com.zalbefen.ecaue.model.clock.ClockInfoModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;

public class ClockListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IClockItemOnClicklistener, DialogInterface.OnClickListener{
	public static final int requestcode = 3;
	private ListView mListView;
	private TextView mTitle;

	ClockListAdapter adapter = null;
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.listviewactivity);
		mListView = (ListView)findViewById(R.id.com_listview);
		database = DBHelper.getSQLiteDatabaseSD(this);
		
		mListView.setOnItemClickListener(this);
		
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("提醒闹钟");
		((Button)findViewById(R.id.btn_ok)).setText("新增");
		
		refreshdata();
		// With no saved clocks the user goes straight to creating one.
		if(list == null || list.size() == 0){
			addNewClock();
		}

		
		title_layout = (FrameLayout) this.findViewById(R.id.title_layout);
		changeSkin();
	}

	public void addNewClock(){
		Intent intent = new Intent(this, ClockSetActivity.class);
		startActivityForResult(intent, requestcode);
	}
	
	public void btnClicked(View v){
		Log.i("btnClicked", "" + v.getId() );
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			addNewClock();
			break;
		default:
			break;
		}
	}
	
	ArrayList<ClockInfoModel> list = null;
	public void refreshdata(){
		list = ClockInfoManager.getAll(database);
		
		adapter = new ClockListAdapter(this, list, this);
		mListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	FrameLayout title_layout;
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the returned result code equals 3; the incoming request code is not
		// checked.
		if(requestcode == resultCode){
			refreshdata();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		ClockInfoModel model = (ClockInfoModel) parent.getAdapter().getItem(pos);
		edit(model);
	}

	public void edit(ClockInfoModel model){
		if(model != null){
			Intent intent = new Intent(this, ClockSetActivity.class);
			Bundle bundle = new Bundle();
			// ClockSetActivity receives the clock's MId under "id"; a new clock opens with no
			// extras.
			bundle.putInt("id", model.MId);
			intent.putExtras(bundle);
			startActivityForResult(intent, requestcode);
		}
	}
	SQLiteDatabase database = null;
	

	int actiontype = 0;
	@Override
	public void onClick(int type, int position, ClockInfoModel model) {
		if(model != null){
			switch (type) {
			// Saves the model as passed in, reloads the list and has AlermReceiver recheck the
			// alarms.
			case ClockListAdapter.chtype:
				ClockInfoManager.update(model, database);
				refreshdata();
				
				AlermReceiver.checkClock(ClockListActivity.this);
				break;
			case ClockListAdapter.edittype:
				edit(model);
				break;
			case ClockListAdapter.deltype:
				mdelid = model.MId;
				mdelposition = position;
				actiontype = 1;
				// Nothing is deleted here; deletion waits for this dialog to call back into
				// onClick(DialogInterface, int).
				HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), "你确认删除闹钟吗?", this, cancelListener);
				break;

			default:
				break;
			}
		}
	}
	
	LinearLayout bottomLayout = null;   
	
	DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Restores the delete2 image on the delete icon the adapter recorded as last clicked.
			if(ClockListAdapter.currClickView != null){
				((ImageView) ClockListAdapter.currClickView).setImageResource(R.drawable.delete2);	
				Log.i("setImageResource", "delete2");
			}
		}
	};
	
	

	private int mdelid = -1;
	private int mdelposition = -1;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(actiontype == 1){
			// mdelid goes back to -1 after a delete, so a repeated confirmation does nothing until
			// another row is chosen.
			if(mdelid > 0 && mdelposition >= 0){
				ClockInfoManager.deleteById(database, mdelid);
				// The list is trimmed by position rather than reloaded, so it must still match the
				// rows shown when the delete was chosen.
				list.remove(mdelposition);
				adapter = new ClockListAdapter(this, list, this);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				mdelid = -1;
				
				ClockInfoManager.backCurren(database);
				
				AlermReceiver.checkClock(ClockListActivity.this);
			}
		}
		else{
			// Reached only while actiontype is not 1; opens the new-clock screen instead.
			addNewClock();
		}
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
	}

}
