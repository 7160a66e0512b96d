/*
 * Stand-in for the maker's com.borland.dx.dataset.Store (not obtainable): where a
 * StorageDataSet keeps its rows when not in memory.
 */
package com.borland.dx.dataset;

public interface Store {
}
