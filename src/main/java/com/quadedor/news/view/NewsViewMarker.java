/*
 * Empty interface that declares no methods or constants.
 */
package com.quadedor.news.view;

public interface NewsViewMarker {
}
