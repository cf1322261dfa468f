/*
 * Builds an exit dialog entirely in code and picks one of two layouts when it is constructed. If
 * there is no message entity, or its screenshot is not yet cached and decodable, a plain default
 * layout is shown. Otherwise a promotional layout is shown, with a title bar, a framed screenshot
 * that launches an intent when tapped, and a bottom row of buttons. Both layouts draw their images
 * from assets under stylePath. A missing screenshot is fetched through a delayed handler message,
 * so it is only ready for a later dialog. All buttons share one click listener: close dismisses,
 * exit dismisses and kills the process, and more opens another dialog.
 */
package com.zensabex.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zensabex.android.api.DialogInterface;
import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.MsgEntity;
import com.zensabex.android.data.PlayMsgEntity;
import com.zensabex.android.data.ProtocolHelper;
import com.zensabex.android.enums.DialogType;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.FileUtil;
import com.zensabex.android.util.IPushDirectoryUtils;
import com.zensabex.android.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class ExitDialogView extends Dialog {
	/**
	 * Scratch params reused by each builder. Every use assigns a fresh instance first, so no value
	 * carries over between views.
	 */
	private LinearLayout.LayoutParams lLayoutParams;
	private Context mContext;
	private RelativeLayout mainRelativeLayout;
	private RelativeLayout centerRelativeLayout;
	private ImageView topImage;
	private LinearLayout bottomLinearLayout;
	private RelativeLayout topRelativeLayout;
	private ImageView butExit;
	private ImageView butMore;
	private ImageView butClose;
	private MsgEntity entity;
	private ImageView centerInfo;
	private ImageView defIm;
	private ImageView topClose;
	private RelativeLayout rlayout;

	/**
	 * Screenshot drawable returned by setCenterImage in initView, then applied to centerInfo in
	 * exitDialog. A null value is what makes initView fall back to defDialog.
	 */
	private BitmapDrawable bitmapDrawable;
	/**
	 * Count passed in by the caller. initBottom adds the more button only when this is above zero.
	 */
	private int mSize;
	/**
	 * Same reuse pattern as lLayoutParams. Because each builder overwrites it, the params must be
	 * built right before their addView call.
	 */
	private RelativeLayout.LayoutParams rLayoutParams;

	private String TAG = LogUtil.makeLogTag(getClass());
	/**
	 * Asset folder prefix; file names such as "btn-no.png" are appended directly. initView
	 * replaces it with the config path when that path is non-empty, so a replacement needs the
	 * same trailing separator.
	 */
	private String stylePath = "dialog/style-two/";

	/**
	 * One listener for every button. It matches the tapped view by reference against the fields,
	 * so a field must hold the view that was actually added.
	 */
	private View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == butClose) {
				dismiss();
			} else if (v == butExit) {
				dismiss();
				// Dismiss runs first, then the app's own process is killed. Nothing after
				// killProcess can be relied on to run.
				int myPid = Process.myPid();
				if (myPid != 0) {
					Process.killProcess(myPid);
				}
			} else if (v == topClose) {
				dismiss();
			} else if (v == butMore) {
				more();
			}
		}
	};
	/**
	 * Ids that let the center block sit BELOW the top bar and ABOVE the bottom row. The default
	 * layout never creates the top bar, so only the ABOVE rule has a matching view there.
	 */
	private int bottomId = 9090;
	private int topId = 9010;
	/**
	 * Created with no looper argument, so it is bound to the looper of the thread that builds the
	 * dialog. It receives only what 213, which setCenterImage posts when a screenshot is not
	 * cached.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case 213:
				Bundle data = m.getData();
				String url = data.getString("url");
				String fileName = data.getString("fileName");
				boolean screenChange = data.getBoolean("screenChange");
				updateViewImage(url, fileName, screenChange);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The whole view tree is built here, so the dialog is complete before show() is called.
	 */
	public ExitDialogView(Context context, MsgEntity entity, int theme, int size) {
		super(context, theme);
		this.initView(context, entity, size);
	}

	/**
	 * Chooses the cache folder the same way setCenterImage does: screenChange false gives
	 * "<msgId>_f/vs", true gives "<msgId>_f/ss". For example, msgId "42" with false gives
	 * "42_f/vs". Nothing happens unless the URL passes checkValidUrl and the file is missing.
	 */
	private void updateViewImage(String url, String fileName,
			boolean screenChange) {
		String parentDir;
		if (!screenChange) {
			parentDir = entity.msgId + "_f/vs";
		} else {
			parentDir = entity.msgId + "_f/ss";
		}

		if (ProtocolHelper.checkValidUrl(url)) {
			LogUtil.d(TAG, "fileName : " + fileName);
			boolean isResFile = IPushDirectoryUtils.hasFile(fileName, mContext,
					parentDir);
			LogUtil.d(TAG, "isResFile : " + isResFile);
			// The whole folder is deleted before loading, so an older image stored under a
			// different file name does not stay beside the new one.
			if (!isResFile) {
				FileUtil.deepDeleteFile(IPushDirectoryUtils.getStorageDir(
						mContext, parentDir));
				LogUtil.d(TAG, "updateViewImage 删除本地资源");
				MsgEntity.loadImgRes(url, parentDir, fileName, mContext);
			} else {
				LogUtil.d(TAG, "存在资源");
			}
		}
	}

	/**
	 * Fallback layout: a dark band of height h from getWidthHeight2Mode mode 4, centered in
	 * rlayout, with no title bar, no more button and no tap-to-open image.
	 */
	private void defDialog() {
		int[] ratios = AndroidUtil.getWidthHeight2Mode(mContext, 4);
		int w = ratios[0];
		int h = ratios[1];

		mainRelativeLayout = new RelativeLayout(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, h);
		mainRelativeLayout.setLayoutParams(rLayoutParams);
		mainRelativeLayout.setBackgroundColor(Color.rgb(0x3d, 0x3d, 0x3d));
		mainRelativeLayout.setGravity(Gravity.TOP);
		// With i = 3 the center block is h - h/3 tall; for example, h = 600 gives 400.
		initCenterDef(w, h, 3);
		initBottom(w, h, false);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, h);
		rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		rlayout.addView(mainRelativeLayout, rLayoutParams);

		// Must run after initCenterDef and initBottom, because it sets images on defIm, butClose,
		// butExit and centerRelativeLayout, which those methods create.
		setDefStyle();
	}

	/**
	 * Promotional layout built from mode 0 sizes. The order matters: the builders create the views
	 * that setStyle and setOnClickListenerInit then use.
	 */
	private void exitDialog() {
		int[] ratios = AndroidUtil.getWidthHeight2Mode(mContext, 0);
		int w = ratios[0];
		int h = ratios[1];
		LogUtil.i(TAG, " w : " + w + ", h : " + h);
		mainRelativeLayout = new RelativeLayout(mContext);
		mainRelativeLayout.setBackgroundColor(Color.rgb(0x3d, 0x3d, 0x3d));

		// Top comes first so its bar exists; initCenter's BELOW and ABOVE rules resolve at layout
		// time, so the center can be added last.
		initTop(w, h);
		initBottom(w, h, true);
		initCenter(w, h, 3);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		rlayout.addView(mainRelativeLayout, rLayoutParams);
		setStyle(ratios[0]);
		// Any exception from setting the screenshot is swallowed, which leaves the center frame
		// empty instead of failing construction.
		try {
			centerInfo.setBackgroundDrawable(bitmapDrawable);
		} catch (Exception e) {
		}
		setOnClickListenerInit();
	}

	/**
	 * Buttons are laid out left to right as exit, optional more, and close. Each has weight 1 and
	 * a fixed 72 px height, so they split the width equally.
	 */
	private void initBottom(int w, int h, boolean ismore) {
		bottomLinearLayout = new LinearLayout(mContext);
		bottomLinearLayout.setId(bottomId);
		lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomLinearLayout.setLayoutParams(lLayoutParams);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		mainRelativeLayout.addView(bottomLinearLayout, rLayoutParams);

		butExit = new ImageView(mContext);
		lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 72);
		lLayoutParams.weight = 1;
		lLayoutParams.setMargins(10, 15, 10, 15);
		butExit.setOnClickListener(onclick);
		bottomLinearLayout.addView(butExit, lLayoutParams);

		// "more" button only when requested and there is something to show
		if (ismore && mSize > 0) {
			butMore = new ImageView(mContext);
			lLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 72);
			lLayoutParams.weight = 1;
			lLayoutParams.setMargins(10, 15, 10, 15);
			butMore.setOnClickListener(onclick);
			bottomLinearLayout.addView(butMore, lLayoutParams);
		}

		butClose = new ImageView(mContext);
		lLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 72);
		lLayoutParams.weight = 1;
		lLayoutParams.setMargins(10, 15, 10, 15);
		butClose.setOnClickListener(onclick);
		bottomLinearLayout.addView(butClose, lLayoutParams);

	}

	/**
	 * Builds a frame around centerInfo from strips 20 px thick. Top and bottom strips each have
	 * left and right corner images with a stretched middle between them, and side columns run
	 * between the strips. The fixed ids 2000–2007 let sibling views refer to one another.
	 */
	private void initCenter(int w, int height, int i) {

		// Returns early with centerInfo still null; exitDialog's try block absorbs that case.
		if (entity == null)
			return;
		centerRelativeLayout = new RelativeLayout(mContext);
		centerRelativeLayout.setGravity(Gravity.CENTER);

		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

		rLayoutParams.addRule(RelativeLayout.BELOW, topId);
		rLayoutParams.addRule(RelativeLayout.ABOVE, bottomId);
		mainRelativeLayout.addView(centerRelativeLayout, rLayoutParams);

		int b = 20;
		RelativeLayout top_R = new RelativeLayout(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, b);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// Top strip is inset by 20 px on the left, top and right. The bottom strip gets only side
		// insets, so the frame lines line up with the side columns set by m_r's margins.
		rLayoutParams.setMargins(b, b, b, 0);
		top_R.setId(2000);
		centerRelativeLayout.addView(top_R, rLayoutParams);

		ImageView top_l = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(b, b);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		top_l.setId(2004);
		top_R.addView(top_l, rLayoutParams);

		ImageView top_r = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(b, b);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		top_r.setId(2005);
		top_R.addView(top_r, rLayoutParams);

		ImageView top_c = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.LEFT_OF, top_r.getId());
		rLayoutParams.addRule(RelativeLayout.RIGHT_OF, top_l.getId());
		top_R.addView(top_c, rLayoutParams);

		RelativeLayout bottom_R = new RelativeLayout(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, b);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		rLayoutParams.setMargins(b, 0, b, 0);
		bottom_R.setId(2001);
		centerRelativeLayout.addView(bottom_R, rLayoutParams);

		ImageView bottom_l = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(b, b);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		bottom_l.setId(2006);
		bottom_R.addView(bottom_l, rLayoutParams);

		ImageView bottom_r = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(b, b);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		bottom_r.setId(2007);
		bottom_R.addView(bottom_r, rLayoutParams);

		ImageView bottom_c = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.LEFT_OF, bottom_r.getId());
		rLayoutParams.addRule(RelativeLayout.RIGHT_OF, bottom_l.getId());
		bottom_R.addView(bottom_c, rLayoutParams);
		// 中间
		RelativeLayout m_r = new RelativeLayout(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rLayoutParams.addRule(RelativeLayout.BELOW, top_R.getId());
		rLayoutParams.addRule(RelativeLayout.ABOVE, bottom_R.getId());

		rLayoutParams.setMargins(20, 0, 20, 0);
		centerRelativeLayout.addView(m_r, rLayoutParams);

		RelativeLayout l = new RelativeLayout(mContext);
		// A height of -1 is MATCH_PARENT, so each side column spans the full height between the
		// top and bottom strips.
		rLayoutParams = new RelativeLayout.LayoutParams(b, -1);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		l.setId(2002);
		m_r.addView(l, rLayoutParams);

		RelativeLayout r = new RelativeLayout(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(b, -1);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		r.setId(2003);
		m_r.addView(r, rLayoutParams);

		centerInfo = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		rLayoutParams.addRule(RelativeLayout.LEFT_OF, r.getId());
		rLayoutParams.addRule(RelativeLayout.RIGHT_OF, l.getId());
		m_r.addView(centerInfo, rLayoutParams);
		// Each asset is opened, wrapped and closed in turn. If any open fails, the rest of the
		// frame images are skipped without notice.
		InputStream is = null;
		BitmapDrawable bm = null;
		try {
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_l.png");
			bm = new BitmapDrawable(is);
			l.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_r.png");
			bm = new BitmapDrawable(is);
			r.setBackgroundDrawable(bm);

			is.close();
			// top
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_l_t.png");
			bm = new BitmapDrawable(is);
			top_l.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_r_t.png");
			bm = new BitmapDrawable(is);
			top_r.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_t.png");
			bm = new BitmapDrawable(is);
			top_c.setBackgroundDrawable(bm);
			is.close();
			// bottom
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_l_b.png");
			bm = new BitmapDrawable(is);
			bottom_l.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_r_b.png");
			bm = new BitmapDrawable(is);
			bottom_r.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "line_b.png");
			bm = new BitmapDrawable(is);
			// The last stream is not closed inside the try; the finally block closes it, and it
			// also closes whatever stream an exception interrupted.
			bottom_c.setBackgroundDrawable(bm);

		} catch (Exception e) {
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
	 * Unlike initCenter, the center block's height is fixed to height - height / i. defIm is added
	 * to mainRelativeLayout, not to the center block, so it fills and overlays the whole band.
	 */
	private void initCenterDef(int w, int height, int i) {
		centerRelativeLayout = new RelativeLayout(mContext);
		centerRelativeLayout.setGravity(Gravity.CENTER);

		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, height - height / i);

		rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

		rLayoutParams.addRule(RelativeLayout.BELOW, topId);
		rLayoutParams.addRule(RelativeLayout.ABOVE, bottomId);
		mainRelativeLayout.addView(centerRelativeLayout, rLayoutParams);

		defIm = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		mainRelativeLayout.addView(defIm, rLayoutParams);

	}

	/**
	 * Title bar 40 dp tall, with the title image filling it and a 28 dp close button on the right,
	 * inset 10 px.
	 */
	private void initTop(int w, int h) {
		topRelativeLayout = new RelativeLayout(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, AndroidUtil.dip2px(mContext, 40));
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		mainRelativeLayout.addView(topRelativeLayout, rLayoutParams);
		topImage = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		topRelativeLayout.addView(topImage, rLayoutParams);

		int b = AndroidUtil.dip2px(mContext, 28);
		topClose = new ImageView(mContext);
		rLayoutParams = new RelativeLayout.LayoutParams(b, b);
		rLayoutParams.setMargins(0, 0, 10, 0);
		rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		topRelativeLayout.addView(topClose, rLayoutParams);
		topClose.setOnClickListener(onclick);

		// The id is set after addView; that still works because RelativeLayout resolves the
		// center's BELOW rule at layout time.
		topRelativeLayout.setId(topId);

	}

	private void initView(Context context, MsgEntity _entity, int size) {
		mContext = context;
		entity = _entity;
		mSize = size;
		// An empty or null result keeps the default "dialog/style-two/" folder.
		String spath = AndroidUtil.initStylePath(mContext, "config.txt");
		if (!TextUtils.isEmpty(spath))
			stylePath = spath;

		rLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rlayout = new RelativeLayout(mContext);
		// The content root must exist before either builder runs, because both add their main
		// layout to rlayout.
		this.setContentView(rlayout, rLayoutParams);
		if (_entity == null) {
			defDialog();
			return;
		} else {

			// A non-null entity is cast to PlayMsgEntity without a check, so any other MsgEntity
			// subtype throws here. A screenshot that is not cached returns null, leading to the
			// default layout.
			bitmapDrawable = setCenterImage(((PlayMsgEntity) _entity).apkShowInfo);
			if (bitmapDrawable == null) {
				defDialog();
				return;
			}
			exitDialog();

		}
	}

	/**
	 * Styles the default layout. The buttons get image drawables here, whereas setStyle sets
	 * backgrounds. Only IOException is caught, so a missing asset stops the remaining images from
	 * loading.
	 */
	private void setDefStyle() {

		InputStream is = null;
		BitmapDrawable bm = null;

		try {
			is = mContext.getResources().getAssets()
					.open(stylePath + "btn-no.png");
			bm = new BitmapDrawable(is);
			butClose.setImageDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "btn-yes.png");
			bm = new BitmapDrawable(is);
			butExit.setImageDrawable(bm);
			bottomLinearLayout
					.setBackgroundColor(Color.rgb(0x3d, 0x3d, 0x3d));

			is.close();
			is = mContext.getResources().getAssets().open(stylePath + "exit.png");

			bm = new BitmapDrawable(is);
			defIm.setBackgroundDrawable(bm);

			is.close();
			is = mContext.getResources().getAssets().open(stylePath + "bg_e.png");
			bm = new BitmapDrawable(is);
			centerRelativeLayout.setBackgroundDrawable(bm);

		} catch (IOException e) {
			e.printStackTrace();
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
	 * Tap on the screenshot builds the launch intent first. It records the click in the database
	 * only when both msgId and apkPackageName are non-empty, and starts the activity only if an
	 * intent was returned.
	 */
	private void setOnClickListenerInit() {
		centerInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (entity instanceof PlayMsgEntity) {
					PlayMsgEntity pEntity = (PlayMsgEntity) entity;
					Intent intent = AndroidUtil.getOpenPlayIntent(mContext,
							entity);
					if (!TextUtils.isEmpty(entity.msgId)
							&& !TextUtils
									.isEmpty(((PlayMsgEntity) entity).apkPackageName)) {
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
		});
	}

	/**
	 * biliw is the layout width from exitDialog. bg_e.png is tiled to that width through
	 * createRepeater, once for the root background and again for a drawable shared by the top,
	 * bottom and center blocks.
	 */
	private void setStyle(int biliw) {

		InputStream is = null;
		BitmapDrawable bm = null;
		try {
			is = mContext.getResources().getAssets()
					.open(stylePath + "btn-no.png");
			bm = new BitmapDrawable(is);
			butClose.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "btn-yes.png");
			bm = new BitmapDrawable(is);
			butExit.setBackgroundDrawable(bm);
			is.close();
			is = mContext.getResources().getAssets()
					.open(stylePath + "title-exit.png");
			bm = new BitmapDrawable(is);
			topImage.setBackgroundDrawable(bm);
			topImage.setScaleType(ImageView.ScaleType.FIT_XY);
			is.close();
			is = mContext.getResources().getAssets().open(stylePath + "bg_e.png");
			bm = new BitmapDrawable(is);
			bm = new BitmapDrawable(AndroidUtil.createRepeater(biliw,
					bm.getBitmap()));
			rlayout.setBackgroundDrawable(bm);

			// The previous stream is closed here only when it is about to be replaced. When
			// butMore is null, the close at the next step handles it instead.
			if (butMore != null) {
				is.close();
				is = mContext.getResources().getAssets()
						.open(stylePath + "btn-more.png");
				bm = new BitmapDrawable(is);
				butMore.setImageDrawable(bm);
				butMore.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			is.close();
			is = mContext.getResources().getAssets().open(stylePath + "bg_e.png");
			bm = new BitmapDrawable(is);
			bm = new BitmapDrawable(AndroidUtil.createRepeater(biliw,
					bm.getBitmap()));
			topRelativeLayout.setBackgroundDrawable(bm);
			bottomLinearLayout.setBackgroundDrawable(bm);
			mainRelativeLayout.setBackgroundColor(Color.rgb(0x3d, 0x3d, 0x3d));
			// The 2 px padding over the dark grey background shows as a thin border around the
			// tiled inner blocks.
			mainRelativeLayout.setPadding(2, 2, 2, 2);
			centerRelativeLayout.setBackgroundDrawable(bm);
		} catch (IOException e) {
			e.printStackTrace();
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
	 * Any exception from the platform dismiss is swallowed, so the exit path still reaches
	 * killProcess.
	 */
	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}

	}

	/**
	 * Does nothing unless the dialog was built with an Activity context, because DialogInterface
	 * needs an Activity.
	 */
	public void more() {
		LogUtil.d(TAG, " callback:more");
		if (mContext instanceof Activity)
			new DialogInterface((Activity) mContext, DialogType.MOREAPPS);
	}

	/**
	 * Returns a drawable only when the cached file exists and decodes. A file that exists but
	 * fails to decode returns null without scheduling a download. A missing file also returns
	 * null, and a message is scheduled one second later to fetch it for a later dialog. The folder
	 * comes from the entity field, not the parameter, so entity must be set before this is called.
	 */
	public BitmapDrawable setCenterImage(PlayMsgEntity.ApkShowInfo apkShowInfo) {
		BitmapDrawable bitmapDrawable = null;
		boolean screenChange = AndroidUtil.isScreenChange(mContext);
		if (!screenChange) {
			String parentDir = entity.msgId + "_f/vs";
			String fileName = AndroidUtil
					.getUrlInFileName(apkShowInfo.verticalScreenShotUrl);

			if (IPushDirectoryUtils.hasFile(fileName, mContext, parentDir)) {
				// The storage dir and file name are concatenated directly to form the path that
				// decodeFile reads.
				String path = IPushDirectoryUtils.getStorageDir(mContext,
						parentDir) + fileName;
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) {
					bitmapDrawable = new BitmapDrawable(bitmap);
				}
			} else {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("url", apkShowInfo.verticalScreenShotUrl);
				data.putString("fileName", fileName);
				data.putBoolean("screenChange", screenChange);
				msg.setData(data);
				msg.what = 213;
				// The delay lets the dialog finish being built before updateViewImage deletes and
				// reloads the folder.
				handler.sendMessageDelayed(msg, 1000);
			}

		} else {
			String fileName = AndroidUtil
					.getUrlInFileName(apkShowInfo.screenShotUrl);
			// This folder must match the "_f/ss" folder that updateViewImage uses when
			// screenChange is true, or downloaded files would never be found here.
			String parentDir = entity.msgId + "_f/ss";

			boolean isResFile = IPushDirectoryUtils.hasFile(fileName, mContext,
					parentDir);
			LogUtil.d(TAG, "isResFile : " + isResFile);
			if (isResFile) {
				String path = IPushDirectoryUtils.getStorageDir(mContext,
						parentDir) + fileName;
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) {
					bitmapDrawable = new BitmapDrawable(bitmap);
				}

			} else {
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("url", apkShowInfo.screenShotUrl);
				data.putString("fileName", fileName);
				data.putBoolean("screenChange", screenChange);
				msg.setData(data);
				msg.what = 213;
				handler.sendMessageDelayed(msg, 1000);
			}
		}
		return bitmapDrawable;
	}

}
