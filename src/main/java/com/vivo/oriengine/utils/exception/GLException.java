/*
 * Unchecked GL error that keeps the numeric code and, unless a message is given, builds one from
 * GLU.
 */
package com.vivo.oriengine.utils.exception;

import android.opengl.GLU;

/**
 * @description: GL 相关异常通用类
 */
public class GLException extends RuntimeException{
	private static final long serialVersionUID = -7494923307858371890L;
	private final int mError;

	public GLException(final int pError) {
		this(pError, getErrorString(pError));
	}

	public GLException(final int pError, final String pMessage) {
		super(pMessage);
		this.mError = pError;
	}

	private static String getErrorString(final int pError) {
		final String res = GLU.gluErrorString(pError);
		// GLU returns null for codes it does not know; code 255 then reads Unknown error '0xff'.
		if (res == null)
			return "Unknown error '0x" + Integer.toHexString(pError) + "'.";
		else
			return res;
	}

	public int getError() {
		return this.mError;
	}

}
