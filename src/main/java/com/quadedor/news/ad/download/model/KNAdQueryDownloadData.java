package com.quadedor.news.ad.download.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;
/**
 *	广告查询下载状态数据
 */
@Keep
public class KNAdQueryDownloadData {
	/* 包名
	 */
	@SerializedName("package_name")
	public String packageName;
	/* 下载状态
	 */
	@SerializedName("package_status")
	public String downLoadStatus;
	/* 下载进度
	 */
	@SerializedName("down_progress")
	public String downProgress;
	
}
