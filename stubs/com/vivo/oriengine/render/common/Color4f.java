package com.vivo.oriengine.render.common;

public class Color4f {
}
