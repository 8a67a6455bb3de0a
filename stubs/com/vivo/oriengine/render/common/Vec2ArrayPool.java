package com.vivo.oriengine.render.common;

public class Vec2ArrayPool {
}
