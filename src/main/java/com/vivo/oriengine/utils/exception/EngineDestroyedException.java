/*
 * A checked InterruptedException subtype with no added state, so catching InterruptedException
 * also catches it.
 */
package com.vivo.oriengine.utils.exception;

public class EngineDestroyedException extends InterruptedException {

	private static final long serialVersionUID = -4691263961728972560L;

}
