/*
 * Narrows GLException to frame buffer errors; both constructors forward, so a code-only one gets
 * its message from GLException's lookup.
 */
package com.vivo.oriengine.utils.exception;

/**
 * @description: FrameBuffer 通用异常类
 */
public class GLFrameBufferException extends GLException {

	private static final long serialVersionUID = -8910272713633644676L;
	
	public GLFrameBufferException(final int pError) {
		super(pError);
	}

	public GLFrameBufferException(final int pError, final String pMessage) {
		super(pError, pMessage);
	}
}
