package com.vivo.oriengine.render.opengl.glutils;

public class Mesh {
}
