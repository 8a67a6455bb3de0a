/*
 * Empty interface, taken as the argument of KNNewsExposeRecyclerView.setTranslationListener.
 */
package com.quadedor.news.view;

public interface LifeMainFragment {
}
