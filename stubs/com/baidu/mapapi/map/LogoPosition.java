package com.baidu.mapapi.map;

/**
 * Stand-in for the maps SDK's logo placement; the stand-in map draws no logo.
 */
public enum LogoPosition {
    logoPostionleftBottom, logoPostionleftTop, logoPostionCenterBottom, logoPostionCenterTop,
    logoPostionRightBottom, logoPostionRightTop
}
