/*
 * Copies float arrays into direct byte buffers, through the symeno native library when it loaded
 * and through a Java loop otherwise.
 */
package com.vivo.oriengine.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import adbase.AppUiUtils;

abstract public class BufferUtils {

	public static boolean nativeLoaded = false;

	static {

		try {
			System.loadLibrary("symeno");
			nativeLoaded = true;
		} catch (UnsatisfiedLinkError logOnly) {
			AppUiUtils.logError("BufferUtils", "loadLibrary error!");
		}
	}

	static public IntBuffer newNativeIntBuffer() {
		ByteBuffer buffer = ByteBuffer.allocateDirect(4);
		buffer.order(ByteOrder.nativeOrder());
		return buffer.asIntBuffer();
	}

	static public void putFloats(ByteBuffer buffer, float[] values, int size) {
		((Buffer) buffer).limit(size << 2);
		if (nativeLoaded) jniPut(buffer, values, size, 0);
		else {
			for (int i = 0; i < size; i++)
				buffer.putFloat(values[i]);
		}
		((Buffer) buffer).position(0);
	}

	private static native void jniPut(ByteBuffer buffer, float[] values, int size, int offset);
}
