/*
 * Holds one shared EntryList built with argument 1, created once when the class initialises.
 */
package app.sync;

import data.registry.EntryList;

public abstract class SyncConstants {
    public static final EntryList defaultInstance = new EntryList(1);
}
