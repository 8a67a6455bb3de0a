/*
 * Reads device identifiers by loading a platform identifier class through reflection and calling
 * its static methods with the context stored by init; without init they receive null. The class
 * and each Method are looked up on first use and cached in fields. isSupported gates the VAID,
 * OAID and AAID getters, which return null on overseas builds. getGUID works only on overseas
 * builds and loads the class itself without asking isSupported. Exceptions are logged and turn
 * into false or an empty string.
 */
package com.vivo.vcodeimpl.identifier;

import android.content.Context;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public class VivoIdentifierImpl implements IIdentifier {
	private final static String TAG = RuleUtil.genTag(VivoIdentifierImpl.class);

	public static final int MAX_REFLECT_COUNT = 3;
	private static final String REFLECT_CLASS = "com.vivo.identifier.IdentifierManager";
	private Context mContext;
	private Class<?> mIdentifierClass;
	private Method mGetVAID;
	private Method mGetOAID;
	private Method mGetAAID;
	private Method mIsSupport;

	/**
	 * Shared by isSupported and getGUID. Once it exceeds MAX_REFLECT_COUNT, both return before
	 * calling Class.forName.
	 */
	private AtomicInteger sReflectCount = new AtomicInteger(0);
	private Method mGetGUID;

	@Override
	public void init(Context context) {
		mContext = context;
	}

	@Override
	public boolean isSupported() {
		boolean isSupport = false;
		try {
			// The class is loaded only while the cached field is null; after one successful load,
			// later calls reuse it.
			if (mIdentifierClass == null) {
				if (sReflectCount.get() > MAX_REFLECT_COUNT) {
					LogUtil.i(TAG, "not support identifier, because identifier not exsist");
					return false;
				}
				mIdentifierClass = Class.forName(REFLECT_CLASS);
				sReflectCount.getAndIncrement();
			}
			if (mIdentifierClass != null && mIsSupport == null) {
				mIsSupport = mIdentifierClass.getMethod("isSupported", Context.class);
			}
			if (mIsSupport != null) {
				// invoke gets a null receiver because the method is called as static. The result
				// is unboxed, so a null return throws, is caught below and leaves false.
				isSupport = (boolean)mIsSupport.invoke(null, mContext);
			}
		} catch (Exception e) {
			LogUtil.i(TAG, "getIsSupport failed " + e);
		}
		return isSupport;
	}

	@Override
	public String getVAID() {
		// Overseas builds get null here, while an unsupported or failing lookup returns the empty
		// string.
		if (SystemUtil.isOversea()) {
			return null;
		}
		String res = "";
		// isSupported also loads mIdentifierClass, so when it returns true the null check below
		// passes.
		if (isSupported()) {
			try {
				if (mIdentifierClass != null) {
					if (mGetVAID == null) {
						mGetVAID = mIdentifierClass.getMethod("getVAID", Context.class);
					}
					if (mGetVAID != null) {
						res = (String) mGetVAID.invoke(null, mContext);
					}
				}
			} catch (Exception ex) {
				LogUtil.i(TAG, "get vaid failed " + ex);
			}
		}
		return res;
	}

	@Override
	public String getOAID() {
		if (SystemUtil.isOversea()) {
			return null;
		}
		String res = "";
		if (isSupported()) {
			try {
				if (mIdentifierClass != null) {
					if (mGetOAID == null) {
						mGetOAID = mIdentifierClass.getMethod("getOAID", Context.class);
					}
					if (mGetOAID != null) {
						res = (String) mGetOAID.invoke(null, mContext);
					}
				}
			} catch (Exception ex) {
				LogUtil.i(TAG, "get oaid failed " + ex);
			}
		}
		return res;
	}

	@Override
	public String getAAID() {
		if (SystemUtil.isOversea()) {
			return null;
		}
		String res = "";
		if (isSupported()) {
			try {
				if (mIdentifierClass != null) {
					if (mGetAAID == null) {
						mGetAAID = mIdentifierClass.getMethod("getAAID", Context.class);
					}
					if (mGetAAID != null) {
						res = (String) mGetAAID.invoke(null, mContext);
					}
				}
			} catch (Exception ex) {
				LogUtil.i(TAG, "get aaid failed " + ex);
			}
		}
		return res;
	}

	@Override
	public String getGUID() {
		// This is the reverse of the other getters: only overseas builds look up a GUID.
		if (!SystemUtil.isOversea()) {
			return null;
		}
		String res = "";
		try {
			if (mIdentifierClass == null) {
				// This early exit returns null, while an exception below yields the empty string.
				if (sReflectCount.get() > MAX_REFLECT_COUNT) {
					LogUtil.i(TAG, "not support identifier, because identifier not exsist");
					return null;
				}
				mIdentifierClass = Class.forName(REFLECT_CLASS);
				sReflectCount.getAndIncrement();
			}
			if (mIdentifierClass != null) {
				if (mGetGUID == null) {
					mGetGUID = mIdentifierClass.getMethod("getGUID", Context.class);
				}
				if (mGetGUID != null) {
					res = (String) mGetGUID.invoke(null, mContext);
				}
			}
		} catch (Exception ex) {
			LogUtil.i(TAG, "get guid failed " + ex);
		}
		return res;
	}
}
