package com.vivo.oriengine.handler;

public class DrawHandlerList {
}
