package com.borland.primetime.editor;

/**
 * The actions the CUA keymap binds by name: the standard editor actions (getActions, inherited).
 */
public class CUAActions extends EditorActions {
}
