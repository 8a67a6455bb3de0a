package com.vivo.oriengine.handler;

public class UpdateHandlerList {
}
