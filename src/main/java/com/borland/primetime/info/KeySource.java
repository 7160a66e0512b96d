package com.borland.primetime.info;

/**
 * Marker type for the package-level constructor of KeyTableModel.
 */
/* package */ interface KeySource {
}
