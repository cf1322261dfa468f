/*
 * Chooses and shows promotional dialogs (exit, first-screen, more-apps) from message rows stored
 * through DBHelper, and rotates which row is shown each time. All state is static: building an
 * instance runs init, which stores the activity and type, reads the table and shows a dialog.
 * Later handler messages act on that same stored activity and type. init does not show the
 * first-screen dialog; handler builds it on CODE_DIALOG and may hide it after a delay. Rotation is
 * kept in the table itself by moving a "1" show flag from one row to the next.
 */
package com.zensabex.android.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zensabex.android.IPushConstants;
import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.MsgEntity;
import com.zensabex.android.data.MsgInfo;
import com.zensabex.android.data.PlayMsgEntity;
import com.zensabex.android.data.ProtocolHelper;
import com.zensabex.android.enums.DialogType;
import com.zensabex.android.ui.ExitDialogView;
import com.zensabex.android.ui.FirstDialogView;
import com.zensabex.android.ui.MoreDialogView;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.LogUtil;
import com.zensabex.android.util.ServerConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DialogInterface {


	/**
	 * Shared by every instance and by handler; each init call overwrites it.
	 */
	private static Activity mActivity;
	private static DialogType mDialogType;
	private static DialogCallBack mDialogcallback;
	private static FirstDialogView firstDialogView;
	/**
	 * Ids already handled by getDialogInterface. The public constructor clears it to null, and
	 * isEx creates it again on demand.
	 */
	private static List<String> indexItemMsgid;
	
	public static final int DIALOG_STATUS_SHOW = 1;
	public static final int DIALOG_STATUS_DISMISS = 2;
	

	private final static String TAG = LogUtil.makeLogTag(DialogInterface.class);
	/**
	 * Start position for exitLoadData, carried between calls so that successive calls walk through
	 * the table.
	 */
	private static int selectIndex = 0;

	public DialogInterface(Activity _mActivity, DialogType _mDialogType) {
		init(_mActivity, _mDialogType);
		// Cleared after init, so a new public construction starts with a fresh set of seen ids.
		indexItemMsgid = null;
	}

	
	/**
	 * getDialogInterface uses this to rerun init without clearing the seen-id list; the flag only
	 * selects this overload.
	 */
	private DialogInterface(Activity _mActivity, DialogType _mDialogType,
			boolean z) {
		init(_mActivity, _mDialogType);
	}
	

	/**
	 * Returns up to two parsed PlayMsgEntity items with a non-empty icon URL, starting at
	 * selectIndex. Example: with five rows, selectIndex 0 and rows 0 and 1 valid, both rows are
	 * added, selectIndex becomes 2, and the size check returns at i = 2.
	 */
	private static List<MsgEntity> exitLoadData(Activity context, List<MsgInfo> msgTableList) {
		
		LogUtil.dd(TAG, "select item id " + selectIndex);
		if (msgTableList == null || context == null
				|| msgTableList.size() == 0)
			return null;
		List<MsgEntity> rvalue = new ArrayList<MsgEntity>();
		rvalue.clear();
		for (int i = selectIndex; i < msgTableList.size(); i++) {
			// Checked before adding, so the list stops at two entries; this early return also
			// skips the wrap-around below.
			if (rvalue.size()>1) return rvalue;
			MsgInfo msgInfo = msgTableList.get(i);
			MsgEntity m = ProtocolHelper.parseMsgEntity(context,
					context.getPackageName(), IPushConstants.INTERNAL_SENDER,
					msgInfo.getMsgData(), true);
			if (m instanceof PlayMsgEntity) {
				if (!TextUtils.isEmpty(((PlayMsgEntity)m).apkShowInfo.iconUrl)) {
					selectIndex = i+1;
					rvalue.add(m);
				} else {
					LogUtil.d(TAG,"iconUrl is  null ");
				}
			}
		}
		
		// Reached only when the loop runs out of rows; once the index reaches the last row, the
		// next call starts again at row 0.
		if(selectIndex>=msgTableList.size()-1){
			selectIndex=0;
		}
		

		return rvalue;
	}

	/**
	 * Moves the show flag along the type "1" rows and returns the row that held it. msgType "1"
	 * uses the first-screen flag (getMsgShow) and "3" uses the exit flag (getMsgEShow). If no row
	 * holds the flag, row is left at the last filtered row, or null when no row matches.
	 */
	private static MsgInfo firstScreen(Activity context,
			List<MsgInfo> msgTableList, String msgType) {
		MsgInfo row = null;
		if (msgTableList == null || context == null || msgTableList.size() == 0) {
			return row;
		}
		List<MsgInfo> cloneList = new ArrayList<MsgInfo>();
		// Only rows of type "1" take part in the rotation, whatever msgType asks for.
		for (MsgInfo msgInfo : msgTableList) {
			if ("1".equals(msgInfo
					.getMsgType())) {
				cloneList.add(msgInfo);
			}
		}
		if (msgType.equals("1")) {
			for (int i = 0; i < cloneList.size(); i++) {
				row = cloneList.get(i);
				if ("1".equals(row
						.getMsgShow())) {
					MsgInfo nextRow = null;
					// Wraps to the first row so the flag cycles. Example: with three rows, a flag
					// on row 2 moves to row 0.
					if (i == cloneList.size() - 1) {
						nextRow = cloneList.get(0);
					} else {
						nextRow = cloneList.get(i + 1);
					}
					// The current row is cleared before the next one is set. With a single row
					// both are the same row, so it ends flagged "1" again.
					DBHelper.updateMsgTable(mActivity, row.getMsgId(),
							row.getMsgData(), row.getMsgDate(),
							row.getMsgType(), row.getMsgLevel(),
							"0",
							row.getMsgEShow());
					DBHelper.updateMsgTable(mActivity, nextRow.getMsgId(),
							nextRow.getMsgData(), nextRow.getMsgDate(),
							nextRow.getMsgType(), nextRow.getMsgLevel(),
							"1",
							nextRow.getMsgEShow());

					break;
				}

			}
		} else if (msgType.equals("3")) {
			for (int i = 0; i < cloneList.size(); i++) {
				row = cloneList.get(i);
				if ("1".equals(row
						.getMsgEShow())) {
					MsgInfo nextRow = null;
					if (i == cloneList.size() - 1) {
						nextRow = cloneList.get(0);
					} else {
						nextRow = cloneList.get(i + 1);
					}

					DBHelper.updateMsgTable(mActivity, row.getMsgId(),
							row.getMsgData(), row.getMsgDate(),
							row.getMsgType(), row.getMsgLevel(),
							row.getMsgShow(),
							"0");
					DBHelper.updateMsgTable(mActivity, nextRow.getMsgId(),
							nextRow.getMsgData(), nextRow.getMsgDate(),
							nextRow.getMsgType(), nextRow.getMsgLevel(),
							nextRow.getMsgShow(),
							"1");
					break;
				}
			}
		}
		return row;
	}

	/**
	 * isEx runs first because it creates indexItemMsgid when that is null, and the log line then
	 * reads the list. Each new id triggers one rerun of init.
	 */
	private static void getDialogInterface(String msgid) {

		if (!isEx(msgid)) {
			LogUtil.d(TAG, "没有找到 信息 size: " + indexItemMsgid.size());
			indexItemMsgid.add(msgid);
			new DialogInterface(mActivity, mDialogType,
					true);
		} else {
			LogUtil.d(TAG, "找到 信息 : " + msgid);
		}
	}

	/**
	 * Maps the dialog type to a table type: exit and first-screen read "1" and more-apps reads
	 * "2". Any other type is logged and the method returns.
	 */
	private static void init(Activity _mActivity, DialogType _mDialogType) {
		String dialogType = "";
		if (_mActivity == null) {
			throw new IllegalArgumentException("NULL Activity");
		}
		if (_mDialogType == null) {
			throw new IllegalArgumentException("NULL DialogType");
		}
		mActivity = _mActivity;
		mDialogType = _mDialogType;
		if (mDialogType == DialogType.EXITDIALOG) {
			dialogType = "1";
		} else if (mDialogType == DialogType.FIRSTSCREEN) {
			dialogType = "1";
		} else if (mDialogType == DialogType.MOREAPPS) {
			dialogType = "2";
		}
		if (TextUtils.isEmpty(dialogType)) {
			LogUtil.ee(TAG, "dialogType is null");
			return;
		}
		// Without a network connection only the exit dialog is shown, with no entity and a count
		// of 0.
		if (!AndroidUtil.isNetworkConnected(mActivity)) {
			// 当没有网络 显示出 默认弹出
			if (mDialogType == DialogType.EXITDIALOG) {
				
					ExitDialogView exitDialogView = new ExitDialogView(
							mActivity, null, android.R.style.Theme_Translucent_NoTitleBar,0);
					exitDialogView.show();
				
			}
			return;
		}
		List<MsgInfo> msglist = DBHelper.getMsgTable(mActivity, dialogType);

		if (msglist != null && msglist.size() > 0) {
			LogUtil.d(TAG, "msglist  size :" + msglist.size());

			if (mDialogType == DialogType.EXITDIALOG) {
				//退出弹出
			
				MsgInfo msgInfo = null;
				MsgEntity msgEntity = null;
				// Tries at most once per row. Each firstScreen call moves the exit flag on, and
				// the loop stops at the first entity whose package is not installed. If every
				// package is installed, the last parsed entity is still passed to the dialog.
				for(int i=0;i<msglist.size();i++){
					msgInfo = firstScreen(mActivity, msglist,
							"3");
					if (msgInfo != null) {
						msgEntity = ProtocolHelper.parseMsgEntity(mActivity,
								mActivity.getPackageName(),
								IPushConstants.INTERNAL_SENDER, msgInfo.getMsgData(), true);

						// The parsed entity is assumed to be a PlayMsgEntity here.
						if (!AndroidUtil.isPackageExist(mActivity,
								((PlayMsgEntity) msgEntity).apkPackageName)) {
							break;
						}
						// The table is reloaded so that the next pass sees the flag that was just
						// moved.
						msglist = DBHelper.getMsgTable(mActivity, dialogType);
					}
				}
				

				ExitDialogView exitDialogView = new ExitDialogView(
						mActivity, msgEntity,
						android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,msglist.size());
				exitDialogView.show();

			} else if (mDialogType == DialogType.FIRSTSCREEN) {

				// Only moves the flag and parses the entry for logging; the dialog itself is shown
				// later through the CODE_DIALOG message.
				MsgInfo msgInfo = firstScreen(mActivity, msglist, dialogType);
				
				if (msgInfo != null) {
					MsgEntity msgEntity = null;
					msgEntity = ProtocolHelper.parseMsgEntity(mActivity,
							mActivity.getPackageName(),
							IPushConstants.INTERNAL_SENDER, msgInfo.getMsgData(), true);
					LogUtil.d(TAG, "FIRSTSCREEN : " + msgInfo.getMsgData()
							);
				}

			} else if (mDialogType == DialogType.MOREAPPS) {
				// 更多下载 游戏
				showMoreApps(mActivity);
			}
			return;
		}

		// When the table is empty the exit dialog still shows, with no entity.
		if (mDialogType == DialogType.EXITDIALOG) {
			ExitDialogView exitDialogView = new ExitDialogView(
					mActivity, null, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,0);
			exitDialogView.show();
			LogUtil.d(TAG, "没有数据＊＊＊＊＊＊");
		}

	}


	/**
	 * Searches the seen ids one by one. As a side effect it creates the list when it is null, so
	 * callers can add to it after a false result.
	 */
	public static boolean isEx(String msgid) {
		if (indexItemMsgid != null) {
			for (String str : indexItemMsgid) {
				if (str.equals(msgid)) {
					return true;
				}
			}
		} else
			indexItemMsgid = new ArrayList<String>();

		return false;
	}


	/**
	 * Parses every type "2" row into a list and shows them together in one MoreDialogView; nothing
	 * is shown when the table is empty.
	 */
	private static void showMoreApps(Activity context) {
		List<MsgEntity> moreList = new ArrayList<MsgEntity>();
		List<MsgInfo> msgTableList = DBHelper.getMsgTable(context,
				"2");
		if (msgTableList != null && msgTableList.size() > 0) {
			MsgEntity msgEntity;
			for (MsgInfo msgInfo : msgTableList) {
				msgEntity = ProtocolHelper.parseMsgEntity(context,
						context.getPackageName(),
						IPushConstants.INTERNAL_SENDER, msgInfo.getMsgData(), true);
				moreList.add(msgEntity);
			}
			if(moreList!=null&&moreList.size()>0){
				MoreDialogView dialogView = new MoreDialogView(context, moreList
						,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			
				dialogView.show();
			}
		}
	}
	/**
	 * Stored statically and given to each FirstDialogView that handler builds, so it also applies
	 * to later dialogs.
	 */
	public void setDialogCallback(DialogCallBack callBack) {
		mDialogcallback = callBack;
	}
	public void dismissFirstView(){
		//移除首屏弹出
		if(firstDialogView!=null&&firstDialogView.isShowing()){
			firstDialogView.dismiss();
		}
	}
	/**
	 * Static handler built with the no-argument constructor, so it runs on the looper of the
	 * thread that first loads this class. It acts on the activity and type set by the latest init.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case IPushConstants.TablePlaque.APK_EXIST:
				if (mDialogType == DialogType.FIRSTSCREEN) {
				// Drops queued duplicates so that one id is processed per burst.
				removeMessages(IPushConstants.TablePlaque.APK_EXIST);
				
				Bundle notiData =  msg.getData(); 
				String msgid = notiData.getString(IPushConstants.PARAM_BODY);
				LogUtil.dd(TAG, " APK_EXIST --msgid----" + msgid);
				getDialogInterface(msgid);
				}
				break;

			
			case IPushConstants.TablePlaque.CODE_DIALOG:
				LogUtil.dd(TAG, "更新activity");
				removeMessages(IPushConstants.TablePlaque.CODE_DIALOG);

				Bundle data = msg.getData();
				MsgEntity msgEntity = (MsgEntity) data
						.getSerializable(IPushConstants.PARAM_BODY);

				if (mDialogType == DialogType.FIRSTSCREEN) {
					PlayMsgEntity entityInfo = (PlayMsgEntity) msgEntity;
					// If a first-screen dialog is already on screen it is kept, and the new entity
					// is ignored.
					if (firstDialogView!=null&&firstDialogView.isShowing()){
						break;
					}
					firstDialogView = null;
					// The entity's isFullScreen value chooses between the fullscreen theme and the
					// translucent theme without a title bar.
					if (entityInfo.isFullScreen) {
						firstDialogView = new FirstDialogView(
								mActivity, msgEntity,
								android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					} else {
						firstDialogView  = new FirstDialogView(mActivity, msgEntity,
								android.R.style.Theme_Translucent_NoTitleBar);
					}
					firstDialogView.setDialogCallback(mDialogcallback);
					
					if (mDialogType == DialogType.FIRSTSCREEN
							&& msgEntity.autoHideDialog
							) {
						// Removing any earlier timer leaves a single pending hide. Example: with
						// DISMISSTIME unset, the delay is 15 * 1000 = 15000 ms.
						removeMessages(IPushConstants.TablePlaque.HIDE_FIRST_DIALOG);
						sendEmptyMessageDelayed(
								IPushConstants.TablePlaque.HIDE_FIRST_DIALOG,
								ServerConfigUtil.getInt(mActivity,
										IPushConstants.ServerConfig.DISMISSTIME, 15) * 1000);
					}
					
					if(firstDialogView!= null){
						if(!firstDialogView.isShowing())
						firstDialogView.showDialog();
					}

				} else {
					LogUtil.dd(TAG, "预加载数据---------");
				}

				break;
			case IPushConstants.TablePlaque.HIDE_FIRST_DIALOG:
				if (firstDialogView != null && firstDialogView.isShowing()) {
					LogUtil.d(TAG, "隐藏自己 ");
					firstDialogView.dismiss();
				}
				break;

			}
		}
	};
	/**
	 * Picks two random distinct rows, or one when the table has a single row. It keeps only those
	 * that parse to a PlayMsgEntity with an icon URL, so the result may hold fewer items or none.
	 */
	List<MsgEntity> exitLoadRandomData(Activity context,
			List<MsgInfo> msgTableList) {
		if (msgTableList == null || context == null
				|| msgTableList.size() == 0)
			return null;
		int selectSize = 2;
		if(msgTableList.size()<2)
			selectSize = 1;
		int[] randomArray = getRandom(msgTableList.size(), selectSize);
		List<MsgEntity> rvalue = new ArrayList<MsgEntity>();
		for (int i = 0; i < randomArray.length; i++) {
			MsgInfo msgInfo = msgTableList.get(randomArray[i]);

			MsgEntity m = ProtocolHelper.parseMsgEntity(context,
					context.getPackageName(), IPushConstants.INTERNAL_SENDER,
					msgInfo.getMsgData(), true);
			if (m instanceof PlayMsgEntity) {
				if (!TextUtils.isEmpty(((PlayMsgEntity)m).apkShowInfo.iconUrl)) {
					rvalue.add(m);
				} else {
					LogUtil.d(TAG,"iconUrl is  null ");
				}
			}
		}
		return rvalue;
	}


	
	/**
	 * 非重复性 随机数
	 * 
	 * @param range
	 *            范围
	 * @param arrayLeng
	 *            返回个数
	 * @return
	 */
	public int[] getRandom(int range, int arrayLeng) {
		// The array length is fixed from the request before clamping, so when arrayLeng is larger
		// than range the extra slots stay 0.
		int array[] = new int[arrayLeng];
		if (arrayLeng > range) {
			arrayLeng = range;
		}
		// i advances only when num is new, so the loop repeats until arrayLeng distinct values in
		// 0..range-1 are drawn. Example: range 5 and two values might give 3 and 0.
		for (int i = 0; i < arrayLeng;) {
			// A new generator is seeded from the clock on each pass. Draws within the same
			// millisecond repeat, so a duplicate is drawn again until the time changes.
			Random rand = new Random(System.currentTimeMillis());
			int num = Math.abs(rand.nextInt()) % range;
			boolean flag = false;
			for (int j = 0; j < i; j++) {
				if (array[j] == num) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				array[i] = num;
				i++;
			}
		}
		return array;
	}
}
