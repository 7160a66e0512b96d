package com.borland.primetime.actions;

/**
 * The tool bar's blank icon: the same empty 16x16 icon as BlankIcon.
 */
class ItemKeyListener extends BlankIcon {
}
