package com.borland.jbuilder.insight.java;

/**
 * Implemented by the insight classes; they write the feature, command and element numbers they
 * share as literals.
 */
public interface JavaInsightConstants {
}
