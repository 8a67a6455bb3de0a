/*
 * An interface with no methods, implemented by SelectionHandler.
 */
package com.torviria.widget.vbannerindicator;

public interface SelectionListener
{
}
