package com.borland.primetime.properties;

/**
 * The three sample settings that PersonPropertyPage edits.
 */
class PanelWizardAction
{
    static final GlobalProperty COLOR = new GlobalProperty("person", "color");
    static final GlobalProperty NAME = new GlobalProperty("person", "name");
    static final GlobalProperty AGE = new GlobalProperty("person", "age");
}
