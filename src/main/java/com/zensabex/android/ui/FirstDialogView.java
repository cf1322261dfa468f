package com.zensabex.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zensabex.android.api.DialogCallBack;
import com.zensabex.android.api.DialogInterface;
import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.MsgEntity;
import com.zensabex.android.data.PlayMsgEntity;
import com.zensabex.android.data.ProtocolHelper;
import com.zensabex.android.enums.DialogType;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.IPushDirectoryUtils;
import com.zensabex.android.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * First-screen promo built in code: the entry's cached screenshot for the current orientation
 * (or the style's exit.png while it is not cached, fetching it for next time), with a close button
 * on top. Tapping the picture opens the app's store page and records the tap. The callback hears
 * of showing and dismissing.
 */
public class FirstDialogView extends Dialog {
	private Context mContext;
	private MsgEntity entity;
	private DialogCallBack mCallBack;
	private RelativeLayout rlayout;
	private ImageView centerInfo;
	private ImageView butClose;
	private RelativeLayout.LayoutParams rLayoutParams;

	private String TAG = LogUtil.makeLogTag(getClass());
	/**
	 * Asset file names are appended directly to this prefix, as in ExitDialogView.
	 */
	private String stylePath = "dialog/style-two/";

	private View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == butClose) {
				dismiss();
			} else if (v == centerInfo) {
				open();
			}
		}
	};

	public FirstDialogView(Activity context, MsgEntity entity, int theme) {
		super(context, theme);
		this.initView(context, entity);
	}

	private void initView(Context context, MsgEntity _entity) {
		mContext = context;
		entity = _entity;
		String spath = AndroidUtil.initStylePath(mContext, "config.txt");
		if (!TextUtils.isEmpty(spath))
			stylePath = spath;

		rlayout = new RelativeLayout(mContext);
		rlayout.setBackgroundColor(Color.rgb(0x3d, 0x3d, 0x3d));
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setContentView(rlayout, rLayoutParams);

		centerInfo = new ImageView(mContext);
		centerInfo.setScaleType(ImageView.ScaleType.FIT_XY);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlayout.addView(centerInfo, rLayoutParams);
		BitmapDrawable picture = null;
		if (entity instanceof PlayMsgEntity) {
			picture = getCenterImage(((PlayMsgEntity) entity).apkShowInfo);
		}
		if (picture == null) {
			picture = assetDrawable("exit.png");
		}
		centerInfo.setImageDrawable(picture);
		centerInfo.setOnClickListener(onclick);

		int b = AndroidUtil.dip2px(mContext, 28);
		butClose = new ImageView(mContext);
		butClose.setImageDrawable(assetDrawable("btn-close.png"));
		rLayoutParams = new RelativeLayout.LayoutParams(b, b);
		rLayoutParams.setMargins(10, 10, 10, 10);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		rlayout.addView(butClose, rLayoutParams);
		butClose.setOnClickListener(onclick);
	}

	/**
	 * The cached screenshot for the current orientation, from the same folders and file names as
	 * ExitDialogView.setCenterImage ("_f/ss" landscape, "_f/vs" upright). When it is not cached,
	 * returns null and starts loading it for next time.
	 */
	private BitmapDrawable getCenterImage(PlayMsgEntity.ApkShowInfo apkShowInfo) {
		String url;
		String parentDir;
		if (AndroidUtil.isScreenChange(mContext)) {
			url = apkShowInfo.screenShotUrl;
			parentDir = entity.msgId + "_f/ss";
		} else {
			url = apkShowInfo.verticalScreenShotUrl;
			parentDir = entity.msgId + "_f/vs";
		}
		String fileName = AndroidUtil.getUrlInFileName(url);
		if (IPushDirectoryUtils.hasFile(fileName, mContext, parentDir)) {
			Bitmap bitmap = BitmapFactory.decodeFile(IPushDirectoryUtils.getStorageDir(
					mContext, parentDir) + fileName);
			if (bitmap != null) {
				return new BitmapDrawable(mContext.getResources(), bitmap);
			}
		} else if (ProtocolHelper.checkValidUrl(url)) {
			LogUtil.d(TAG, "no cached screenshot, loading " + fileName);
			MsgEntity.loadImgRes(url, parentDir, fileName, mContext);
		}
		return null;
	}

	/** The style asset name, or null when it cannot be read. */
	private BitmapDrawable assetDrawable(String name) {
		InputStream is = null;
		try {
			is = mContext.getResources().getAssets().open(stylePath + name);
			return new BitmapDrawable(mContext.getResources(), is);
		} catch (IOException e) {
			LogUtil.w(TAG, "no asset " + stylePath + name);
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * As ExitDialogView: the tap is recorded only when both msgId and apkPackageName are
	 * non-empty; the store page opens whenever there is an intent.
	 */
	private void open() {
		if (entity instanceof PlayMsgEntity) {
			PlayMsgEntity pEntity = (PlayMsgEntity) entity;
			Intent intent = AndroidUtil.getOpenPlayIntent(mContext, entity);
			if (!TextUtils.isEmpty(pEntity.msgId)
					&& !TextUtils.isEmpty(pEntity.apkPackageName)) {
				DBHelper.updateUpTable(mContext, pEntity.msgId,
						pEntity.apkPackageName, "", pEntity.msgId);
				LogUtil.d(TAG, "点击   保存数据库");
			} else {
				LogUtil.d(TAG, "点击  保存数据库不满足条件 ");
			}
			if (intent != null)
				mContext.startActivity(intent);
		}
	}

	public void setDialogCallback(DialogCallBack callBack) {
		mCallBack = callBack;
	}

	/**
	 * Shows the dialog and tells the callback. A failure to show (the activity is finishing) is
	 * swallowed and told to no one.
	 */
	public void showDialog() {
		try {
			show();
		} catch (Exception e) {
			LogUtil.w(TAG, "showDialog failed : " + e);
			return;
		}
		if (mCallBack != null && isShowing()) {
			mCallBack.dialogShow(DialogType.FIRSTSCREEN);
			mCallBack.dialogStatus(DialogInterface.DIALOG_STATUS_SHOW, DialogType.FIRSTSCREEN);
		}
	}

	/**
	 * Exceptions from dismissing are swallowed, as in ExitDialogView. The callback is told only
	 * when the dialog was showing.
	 */
	@Override
	public void dismiss() {
		boolean wasShowing = isShowing();
		try {
			super.dismiss();
		} catch (Exception e) {
		}
		if (wasShowing && mCallBack != null) {
			mCallBack.dialogDismiss(DialogType.FIRSTSCREEN);
			mCallBack.dialogStatus(DialogInterface.DIALOG_STATUS_DISMISS, DialogType.FIRSTSCREEN);
		}
	}
}
