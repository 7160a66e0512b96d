/*
 * Holds the sample IDL wizard's user-visible texts and mnemonic letters as one string array,
 * handed to the StringArrayResourceBundle base through its strings field.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
    public ResTable()
    {
        String rgString[] = 
        {
            "Creates a new sample IDL", "Enter sample IDL filename.", "Enterprise", "Error", "File name:", 
            "F", "Invalid file name has not been provided.", "Invalid package name provided.", "File name has not been provided.", "Overwrite existing file?", 
            "Package:", "P", "Sample IDL", "Fill in the following fields to quickly define and create a new sample IDL file.  ", "The IDL file will consist of a module and an interface containing a single method that you can customize.", 
            "D", "Sample IDL Wizard", "sample"
        };
        // The array is built fresh for each bundle instance, and the inherited field then refers
        // to it directly.
        strings = rgString;
    }
} /* class ResTable */
