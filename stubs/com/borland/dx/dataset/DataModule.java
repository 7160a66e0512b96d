/*
 * Stand-in for the maker's com.borland.dx.dataset.DataModule (not obtainable): the
 * marker interface of a data module class, which holds databases and data sets for an application.
 */
package com.borland.dx.dataset;

public interface DataModule {
}
