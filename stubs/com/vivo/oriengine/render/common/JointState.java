package com.vivo.oriengine.render.common;

public class JointState {
}
