package com.borland.primetime.ui;

/**
 * Marker interface.
 */
interface UiMarker {
}
