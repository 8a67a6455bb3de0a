/*
 * FileProvider subclass with no overrides; the annotation silences lint's unregistered-component
 * warning.
 */
package com.vivo.weather.utils;

import android.annotation.SuppressLint;

import androidx.core.content.FileProvider;

@SuppressLint("Registered")
public class ShareFileProvider extends FileProvider {
}
