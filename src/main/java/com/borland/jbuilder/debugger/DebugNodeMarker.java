package com.borland.jbuilder.debugger;

/**
 * Marker interface.
 */

interface DebugNodeMarker {
}
