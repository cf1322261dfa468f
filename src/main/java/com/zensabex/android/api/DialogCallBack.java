package com.zensabex.android.api;

import com.zensabex.android.enums.DialogType;

/**
 * Told when an SDK dialog of a given type is shown or dismissed.
 */
public interface DialogCallBack {

	void dialogShow(DialogType dialogType);

	void dialogDismiss(DialogType dialogType);

	/**
	 * 显示 id DialogInterface.DIALOG_STATUS_SHOW 隐藏 id :
	 * DialogInterface.DIALOG_STATUS_DISMISS
	 * 
	 * @param id
	 */
	void dialogStatus(int id, DialogType firstScreen);

}
