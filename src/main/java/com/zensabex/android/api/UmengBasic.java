package com.zensabex.android.api;

/**
 * 友盟基础数据 设置
 *
 */
public abstract class UmengBasic {

    /**
     * Subclass directly: Zensabex.init rejects a class whose superclass is not UmengBasic.
     */
    public abstract String getUmengVlaue(String dataKey);
    //获取 云端 数据 地址；
    public abstract String getDataConfigUrl();
    //获取下载数据地址
    public abstract String getDataDefUrl(int page);
    //获取 游戏退出弹出地址
    public abstract String getDataExitUrl();
    //获取 游戏首屏地址
    public abstract String getDataFirstUrl();
    //从新加载
    public abstract void updateData();
}
