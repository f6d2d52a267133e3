/*
 * These paths are built once, when the class loads, from the external storage directory.
 */
package me.zalvidex.info;

import android.os.Environment;

/**
 * Folders on the SD card; each ends in "/" so a file name can be appended.
 */
public class Consts {
	/**
	 * The path is only joined as a string, so no folder is created here.
	 */
	public static final String ZZL_PATH = Environment.getExternalStorageDirectory() + "/zzl/";
	public static final String ZZL_APP_PATH = ZZL_PATH + "app/";		// 安装包
	public static final String ZZL_POST_IMG_PATH = ZZL_PATH + "img/";	// 图片
	public static final String ZZL_POST_VOICE_PATH = ZZL_PATH + "voice/";	// 语音
}
