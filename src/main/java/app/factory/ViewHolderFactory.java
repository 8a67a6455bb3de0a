/*
 * Declares one method that builds a GridSystem from a view type and an ItemSpec.
 */
package app.factory;

import app.fragment.GridSystem;

import gridop.ItemSpec;

public interface ViewHolderFactory {
    GridSystem createHolder(int viewType, ItemSpec spec);
}
