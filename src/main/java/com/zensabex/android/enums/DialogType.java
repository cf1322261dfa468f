package com.zensabex.android.enums;

public enum DialogType {

	// 第一屏
	FIRSTSCREEN,
	// 退出
	EXITDIALOG,
	// 更多应用
	MOREAPPS
}
