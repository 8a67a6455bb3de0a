package com.vivo.oriengine.utils.adt.spatial;

public enum Direction {
}
