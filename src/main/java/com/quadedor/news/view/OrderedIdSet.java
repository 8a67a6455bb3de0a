/*
 * Holds one raw LinkedHashSet, keeping insertion order and dropping duplicates.
 */
package com.quadedor.news.view;

import java.util.LinkedHashSet;

/**
 * 有序集合
 *
 */
public final class OrderedIdSet {
    public final LinkedHashSet ids = new LinkedHashSet<>();
}
