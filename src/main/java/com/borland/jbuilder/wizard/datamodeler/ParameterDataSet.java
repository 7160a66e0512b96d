package com.borland.jbuilder.wizard.datamodeler;

import com.borland.dx.dataset.StorageDataSet;

/**
 * The in-memory row of parameter values a query is tested with.
 */
class ParameterDataSet extends StorageDataSet {
}
