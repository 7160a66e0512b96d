package com.borland.primetime.util;

// marker parameter type for the package-visible WeakValueReference constructor
interface SyntheticConstructorMarker {}
