package com.quadedor.news.trackable;

// 可见性监听器
public interface VisibilityListener {
}
