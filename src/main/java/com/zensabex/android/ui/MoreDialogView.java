/*
 * Builds a full-screen dialog in code that lists message entries and opens the chosen one. The
 * constructor runs initView, which picks the asset style folder, sets a root layout and calls
 * listDialog to stack a top bar (initTop) over a list area (initListCenter), then applies the bar
 * images through setListStyle. The list is filled by MsgListAdapter, whose getView builds each row
 * with initItemView and setItemStyle and binds it through ViewHolder.setData. Tapping a
 * PlayMsgEntity row may record it with DBHelper and then starts the Intent from
 * AndroidUtil.getOpenPlayIntent. The layout-param fields and stylePath are shared scratch state
 * across these builders.
 */
package com.zensabex.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensabex.android.data.DBHelper;
import com.zensabex.android.data.MsgEntity;
import com.zensabex.android.data.PlayMsgEntity;
import com.zensabex.android.data.ProtocolHelper;
import com.zensabex.android.util.AndroidUtil;
import com.zensabex.android.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MoreDialogView extends Dialog {

    private Context mContext;
    /**
     * Entries shown in the list; the adapter gets this same list reference, and a null or empty
     * list leaves the dialog without content.
     */
    private List<MsgEntity> mEntity;
    private LinearLayout rlayout;
    /**
     * Scratch params reused by every builder method; each use assigns a fresh instance before
     * adding a view, so no two views share one object.
     */
    private RelativeLayout.LayoutParams rLayoutParams;// RelativeLayout
    private LinearLayout.LayoutParams lLayoutParams;// linearlayout
    private RelativeLayout centerRelativeLayout;// 中间布局
    private String TAG = LogUtil.makeLogTag(getClass());
    /**
     * Default asset folder; every image name is appended to it directly, so any replacement must
     * end with a path separator.
     */
    private String stylePath = "dialog/style-two/";

    private LinearLayout mainRelativeLayout;
    private ImageView butClose;
    private RelativeLayout topRelativeLayout;
    private ImageView topClose;
    private ImageView topImage;
    private ListView listView;

    /**
     * Both the top-bar close image and the field butClose dismiss the dialog; other views using
     * this listener do nothing.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == butClose) {
                MoreDialogView.this.dismiss();
            } else if (v == topClose) {
                MoreDialogView.this.dismiss();
            }
        }
    };
    /**
     * Looks the tapped entry up through the adapter, so the position maps straight into mEntity;
     * entries that are not PlayMsgEntity are ignored.
     */
    private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            MsgEntity entity = (MsgEntity) parent.getAdapter().getItem(position);
            if (entity instanceof PlayMsgEntity) {
                PlayMsgEntity info = (PlayMsgEntity) entity;
                Intent intent = AndroidUtil.getOpenPlayIntent(mContext, entity);
                // The database row is written only when both the message id and package name are
                // non-empty, but the activity is started in either case.
                if(!TextUtils.isEmpty(entity.msgId)&&!TextUtils.isEmpty(((PlayMsgEntity) entity).apkPackageName)){
                	// The message id is passed both as the second and the last argument, with an
                	// empty string between.
                	DBHelper.updateUpTable(mContext, info.msgId, info.apkPackageName,"", info.msgId);
                	LogUtil.d(TAG, "点击   保存数据库");
                }else{
                	LogUtil.d(TAG, "点击  保存数据库不满足条件 ");
                }
                mContext.startActivity(intent);
            }
        }
    };

    public MoreDialogView(Context context, List<MsgEntity> list, int theme) {
        super(context, theme);
        initView(context, list);
    }

    /**
     * Stores context and list first so the adapter and handlers can reach them, then exits early
     * on a null or empty list, leaving the content view unset and listView, topImage and topClose
     * null.
     */
    private void initView(Context context, List<MsgEntity> list) {
        this.mContext = context;
        this.mEntity = list;
        if(mEntity==null||mEntity.size()==0){
        	return;
        }
        // A non-empty result from config.txt replaces the default style folder, and it must be set
        // before any asset image is loaded below.
        String string = AndroidUtil.initStylePath(mContext, "config.txt");
        if(!TextUtils.isEmpty(string)){
        	stylePath = string;
        }
        rLayoutParams = new RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        rlayout = new LinearLayout(context);
        // The root is a LinearLayout even though it is given RelativeLayout params; listDialog
        // adds the whole dialog body to it.
        this.setContentView(rlayout, rLayoutParams);
        listDialog();
    }

    /**
     * Order matters: initTop and initListCenter create topImage, topClose and listView, which
     * setListStyle then needs non-null, so it runs last.
     */
    private void listDialog() {
        // size[0] is the width and size[1] the height, in the same units the rest of the code
        // subtracts pixel values from.
        int[] size = AndroidUtil.getWidthHeightByInt(mContext);
        int width = size[0];
        int height = size[1];
        mainRelativeLayout = new LinearLayout(mContext);
        mainRelativeLayout.setOrientation(LinearLayout.VERTICAL);
        mainRelativeLayout.setBackgroundColor(Color.TRANSPARENT);
        mainRelativeLayout.setGravity(Gravity.CENTER);
        initTop(width, height);
        initListCenter(width, height);
        LogUtil.w(TAG, "width : "+width);
        LogUtil.w(TAG, "height : "+height);
        rLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A value of -1 is RelativeLayout.TRUE, so this turns the rule on; the same value is used
        // for every addRule call here.
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        rlayout.addView(mainRelativeLayout, rLayoutParams);
        setListStyle(width);
    }

    /**
     * 初始化顶部布局
     *
     * @param width
     * @param height
     */
    private void initTop(int width, int height) {
        topRelativeLayout = new RelativeLayout(mContext);
        // Top bar is a fixed 50 dp high, converted to pixels through dip2px.
        rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(mContext, 50));
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        mainRelativeLayout.addView(topRelativeLayout, rLayoutParams);

        // Close button is a 28 dp square, placed at the right edge and centred vertically.
        int valueDip2 = AndroidUtil.dip2px(mContext, 28);
        topImage = new ImageView(mContext);
        rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        topRelativeLayout.addView(topImage, rLayoutParams);

        topClose = new ImageView(mContext);
        rLayoutParams = new RelativeLayout.LayoutParams(valueDip2, valueDip2);
        // These margins are raw pixels, unlike the sizes above that go through dip2px.
        rLayoutParams.setMargins(10, 10, 10, 10);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        topRelativeLayout.addView(topClose, rLayoutParams);
        topClose.setOnClickListener(onclick);
    }

    /**
     * 初始化中间内容布局
     *
     * @param width
     * @param height
     */
    private void initListCenter(int width, int height) {
        centerRelativeLayout = new RelativeLayout(mContext);
        centerRelativeLayout.setBackgroundColor(Color.rgb(61, 61, 61));
        centerRelativeLayout.setGravity(Gravity.CENTER);

        // List area height is the screen height less 48 dp; for example, with a height of 1280 and
        // dip2px giving 96, the area is 1184 pixels high.
        rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height - AndroidUtil.dip2px(mContext, 48));
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        mainRelativeLayout.addView(centerRelativeLayout, rLayoutParams);
        listView = new ListView(mContext);
        rLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height - AndroidUtil.dip2px(mContext, 48));
        rLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        centerRelativeLayout.addView(listView, rLayoutParams);
        // The adapter is set before the click listener, and both depend on mEntity having been
        // stored in initView.
        setListAdapter();
        listView.setOnItemClickListener(onItemClick);
    }

    /**
     * Paints one new row: the badge image from google-play.png and a default icon from icon.png,
     * which setData may later replace with a decoded file. If either asset fails to open the
     * IOException is printed and the rest of the styling is skipped.
     */
    private void setItemStyle(ViewHolder holder, int width) {
        InputStream im = null;
        BitmapDrawable bmpDraw = null;
        try {
            if (holder != null) {
                holder.content.setBackgroundColor(Color.rgb(61, 61, 61));
                im = mContext.getResources().getAssets().open(stylePath + "google-play.png");
                bmpDraw = new BitmapDrawable(im);
                holder.contentFree.setImageDrawable(bmpDraw);
                // Each stream is closed before the variable is reused; the finally block closes
                // only the last one opened.
                im.close();
                im = mContext.getResources().getAssets().open(stylePath + "icon.png");
                bmpDraw = new BitmapDrawable(im);
                holder.imgIcon.setBackgroundDrawable(bmpDraw);
                holder.itemMainLinearLayout.setBackgroundColor(Color.rgb(61, 61, 61));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (im != null) {
                try {
                    im.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void setListAdapter() {
        MsgListAdapter adapter = new MsgListAdapter(mContext, mEntity);
        listView.setAdapter(adapter);
    }

    /**
     * Loads the title image, close-button image and list divider from the style folder, then sets
     * the grey background on the bar, list and body. A missing asset aborts at that point, so the
     * later images and background colours are not applied.
     */
    private void setListStyle(int width) {
        InputStream im = null;
        BitmapDrawable bmpDraw = null;
        try {
            im = mContext.getResources().getAssets().open(stylePath+"classic_games.png");
            bmpDraw = new BitmapDrawable(im);
            topImage.setBackgroundDrawable(bmpDraw);

            im.close();
            im = mContext.getResources().getAssets().open(stylePath+"btn-close.png");
            bmpDraw = new BitmapDrawable(im);
            topClose.setBackgroundDrawable(bmpDraw);

            im.close();
            im = mContext.getResources().getAssets().open(stylePath+"line.png");
            bmpDraw = new BitmapDrawable(im);
            listView.setDivider(bmpDraw);
            // Divider height is 2 pixels whatever the image height.
            listView.setDividerHeight(2);
            im.close();
            topRelativeLayout.setBackgroundColor(Color.rgb(61, 61, 61));
            listView.setBackgroundColor(Color.rgb(61, 61, 61));
            mainRelativeLayout.setBackgroundColor(Color.rgb(61, 61, 61));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views so a recycled row is rebound without rebuilding; it is attached as the
     * row's tag in getView.
     */
    public final class ViewHolder {

        public LinearLayout itemLinearLayout;
        public ImageView contentLeft;
        public ImageView contentLine;
        public ImageView contentRight;
        public LinearLayout imgDownload;
        public LinearLayout itemMainLinearLayout;
        public LinearLayout content;
        public ImageView contentFree;
        public ImageView imgIcon;
        public TextView title;
        public TextView info;

        /**
         * Expects a PlayMsgEntity; any other MsgEntity throws ClassCastException. The icon is
         * replaced only when _iconPath is non-empty and decodes to a bitmap, otherwise the icon
         * already on the row stays.
         */
        public void setData(MsgEntity data) {
            PlayMsgEntity temdata = (PlayMsgEntity) data;
            if (imgIcon != null) {
                LogUtil.d(TAG, "imag : " + temdata.apkShowInfo._iconPath);
                if (!TextUtils.isEmpty(temdata.apkShowInfo._iconPath)) {
                    Bitmap bitmap = BitmapFactory
                            .decodeFile(temdata.apkShowInfo._iconPath);
                    if (bitmap != null) {
                        imgIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                } else if (ProtocolHelper
                        .checkValidUrl(temdata.apkShowInfo.iconUrl)) {
                }
            }
            if (info != null) {
                // The description is parsed as HTML, so tags in it are rendered rather than shown
                // as text.
                info.setText(Html.fromHtml(temdata.apkShowInfo.description));
            }
        }
    }

    public class MsgListAdapter extends BaseAdapter {

        private Context mContext;
        private List<MsgEntity> msgInfoList;

        public MsgListAdapter(Context context, List<MsgEntity> list) {
            mContext = context;
            msgInfoList = list;
        }

        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return (msgInfoList == null) ? 0 : msgInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return (msgInfoList == null) ? null : msgInfoList.get(position);
        }

        /**
         * The id is just the position, so it changes when the list order changes.
         */
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row only when no view is offered for reuse, storing its ViewHolder as the tag;
         * a reused view gets its ViewHolder back from that tag. Then the title and data are
         * rebound for the current position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder m = null;
            if (convertView == null) {
                int[] size = AndroidUtil.getWidthHeightByInt(mContext);
                m = initItemView(size[0],size[1], 1);
                convertView = m.itemMainLinearLayout;
                convertView.setTag(m);
            } else {
                m = (ViewHolder) convertView.getTag();
            }
            // Reads the list directly rather than through getItem and casts to PlayMsgEntity, so
            // every entry must be of that type.
            PlayMsgEntity msgInfo = (PlayMsgEntity) msgInfoList.get(position);
            // Titles are parsed as HTML like the description.
            m.title.setText(Html.fromHtml(msgInfo.apkShowInfo.title));
            m.setData(msgInfo);
            return convertView;
        }
    }

    /**
     * 初始化item view
     * @return
     */
    private ViewHolder initItemView(int width, int height, int type) {
        ViewHolder viewHolder = new ViewHolder();
        AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        viewHolder.itemMainLinearLayout = new LinearLayout(mContext);

        viewHolder.itemMainLinearLayout.setLayoutParams(layoutparams);

        // Row height in dp; the icon size below is derived from it.
        int h = 96;
        lLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(mContext, h));

        viewHolder.itemLinearLayout = new LinearLayout(mContext);
        viewHolder.itemLinearLayout.setGravity(Gravity.CENTER);
        viewHolder.itemLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewHolder.itemMainLinearLayout.addView(
                viewHolder.itemLinearLayout, lLayoutParams);

        lLayoutParams = new LinearLayout.LayoutParams(
                AndroidUtil.dip2px(mContext, 12),
                LayoutParams.MATCH_PARENT);
        lLayoutParams.gravity = Gravity.LEFT;
        viewHolder.contentLeft = new ImageView(mContext);
        viewHolder.itemLinearLayout.addView(viewHolder.contentLeft, lLayoutParams);// 左边距
        lLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lLayoutParams.weight = 1;
        viewHolder.content = new LinearLayout(mContext);// 中间内容布局
        viewHolder.content.setGravity(Gravity.CENTER);
        viewHolder.content.setOrientation(LinearLayout.HORIZONTAL);
        viewHolder.itemLinearLayout.addView(viewHolder.content, lLayoutParams);// 中间布局

        // Icon side is h - 24, so 96 - 24 = 72 dp, leaving room for its 15 pixel top and bottom
        // margins.
        int dip_64 = AndroidUtil.dip2px(mContext, h - 24);

        int f = 80;
        // Badge column is 80 dp wide.
        int free_w = AndroidUtil.dip2px(mContext, f);
        viewHolder.imgIcon = new ImageView(mContext);
        lLayoutParams = new LinearLayout.LayoutParams(dip_64, dip_64);
        lLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        lLayoutParams.setMargins(0, 15, 15, 15);

        viewHolder.content.addView(viewHolder.imgIcon, lLayoutParams);// 显示头像

        LinearLayout infoText = new LinearLayout(mContext);
        infoText.setOrientation(LinearLayout.VERTICAL);

        viewHolder.title = new TextView(mContext);
        viewHolder.title.setTextSize(18);
        viewHolder.title.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams lLayoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Equal weights make the title and description share the text column's height.
        lLayoutParams2.weight = 1;
        infoText.addView(viewHolder.title, lLayoutParams2);// 显示名字

        viewHolder.info = new TextView(mContext);
        viewHolder.info.setTextSize(16);
        viewHolder.info.setTextColor(Color.WHITE);
        lLayoutParams2 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lLayoutParams2.weight = 1;

        infoText.addView(viewHolder.info, lLayoutParams2);// 显示描述
        lLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The text column takes weight 1 so it absorbs the space left between the icon and the
        // badge block.
        lLayoutParams.weight = 1;
        viewHolder.content.addView(infoText, lLayoutParams);// 显示名字描述的布局

        LinearLayout cLayout = new LinearLayout(mContext);
        cLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewHolder.contentLine = new ImageView(mContext);
        lLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                AndroidUtil.dip2px(mContext, 78));
        lLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        cLayout.addView(viewHolder.contentLine, lLayoutParams);

        viewHolder.imgDownload = new LinearLayout(mContext);
        lLayoutParams = new LinearLayout.LayoutParams(free_w,
                LayoutParams.MATCH_PARENT);
        lLayoutParams.setMargins(5, 10, 10, 10);
        viewHolder.imgDownload.setOrientation(LinearLayout.VERTICAL);
        lLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        viewHolder.imgDownload.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        cLayout.addView(viewHolder.imgDownload, lLayoutParams);

        viewHolder.contentFree = new ImageView(mContext);
        lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(mContext, 35));
        viewHolder.imgDownload.addView(viewHolder.contentFree, lLayoutParams);

        lLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        viewHolder.content.addView(cLayout, lLayoutParams);

        viewHolder.contentRight = new ImageView(mContext);
        lLayoutParams = new LinearLayout.LayoutParams(
                AndroidUtil.dip2px(mContext, 12),
                LayoutParams.MATCH_PARENT);
        lLayoutParams.gravity = Gravity.RIGHT;
        viewHolder.itemLinearLayout.addView(viewHolder.contentRight, lLayoutParams);// 右边距
        // Styling runs after every holder view exists, since setItemStyle writes to content,
        // contentFree, imgIcon and itemMainLinearLayout.
        setItemStyle(viewHolder, width);
        return viewHolder;
    }

    /**
     * Any exception from closing the dialog is swallowed, so both close handlers can call this
     * without the caller having to check state.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }
}
