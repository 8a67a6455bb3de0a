/*
 * Keeps running counts of upgrade outcomes, written out through Gson under the short keys on each
 * field. onIncrease adds a value to the counter picked by a numeric type code and reports whether
 * that code was counted.
 */
package com.vivo.vcodeimpl.event.quality.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import com.vivo.vcodeimpl.event.quality.IIncrementation;

@Keep
public class UpgradeFailureInfo implements IIncrementation {
	// 升级成功
	@SerializedName("s")
	private long mSuccess;
	// 校验失败
	@SerializedName("v")
	private long mVerifyFail;
	// 升级消息有误
	@SerializedName("um")
	private long mUpgradeMsgErr;
	// 存储空间不足
	@SerializedName("n")
	private long mNoLeftSpace;
	// 下载安装包失败
	@SerializedName("df")
	private long mDownloadFail;
	// 下载安装包取消
	@SerializedName("dc")
	private long mDownloadCancel;
	// 检测更新失败
	@SerializedName("cf")
	private long mCheckUpgradeFail;
	// 获取锁失败
	@SerializedName("g")
	private long mGetLockFail;

	@Override
	public boolean onIncrease(int type, long value) {
		// For example, onIncrease(9, 2) adds 2 to mVerifyFail and returns true. Codes 1, 3, 6, 10
		// and any other unlisted value reach default, change no counter and return false.
		switch (type) {
			case 0:
				mSuccess += value;
				break;
			case 2:
				mNoLeftSpace += value;
				break;
			case 9:
				mVerifyFail += value;
				break;
			case 4:
				mUpgradeMsgErr += value;
				break;
			case 8:
				mDownloadFail += value;
				break;
			case 7:
				mDownloadCancel += value;
				break;
			case 5:
				mCheckUpgradeFail += value;
				break;
			case 11:
				mGetLockFail += value;
				break;
			default:
				return false;
		}
		return true;
	}
}
