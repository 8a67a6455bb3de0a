package com.baidu.platform.base;

/**
 * Stand-in for the maps platform's search kind (absent from this tree): SearchParser only keeps
 * the one it was set to; the tree names no value of it.
 */
public enum SearchType {
}
