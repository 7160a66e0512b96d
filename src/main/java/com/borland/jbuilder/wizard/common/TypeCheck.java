/*
 * Validates a type name and a default value typed into a wizard. Each check returns true when the
 * value passes; otherwise it shows an error dialog parented to the host and returns false. The
 * host must be non-null whenever a check fails.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.primetime.wizard.WizardHost;

import java.text.MessageFormat;

import javax.swing.JOptionPane;

public class TypeCheck {

    /**
     * Matching against these names is case-sensitive, and the message lists them in this order.
     */
    static String[] typeNames = { "String", "int", "boolean", "short", "long", "float", "double" };
    public static boolean checkType(WizardHost host, String typeName) {
        // Check type name.
        int i;
        for (i = 0; i != typeNames.length; i++) {
            if (typeName.equals(typeNames[i]))
                return true;
        }
        String s = ErrorMessages.getString(3);
        // The separator becomes empty for the last name, so the list has no trailing comma and no
        // spaces: "...,float,double".
        String l = ",";
        for (i = 0; i != typeNames.length; i++) {
            if (i == typeNames.length - 1)
                l = "";
            s += typeNames[i] + l;
        }
        JOptionPane.showMessageDialog(
            host.getDialogParent(), s, ErrorMessages.getString(2), JOptionPane.ERROR_MESSAGE, null);
        return false;
    }

    public static boolean checkDefault(WizardHost host, String type, String defVal) {
        // Check the default value.
        boolean good = true;
        // Types other than numbers and boolean, including String, accept any default.
        if (type.equals("int") || type.equals("short") || type.equals("long")) {
            try {
                // Parsing also enforces range, so "40000" fails for short.
                if (type.equals("long"))
                    Long.parseLong(defVal);
                else if (type.equals("short"))
                    Short.parseShort(defVal);
                else
                    Integer.parseInt(defVal);
            }
            catch (Exception e) {
                good = false;
            }
        }
        else if (type.equals("boolean")) {
            // Case-sensitive, so "TRUE" is rejected.
            good = defVal.equals("true") || defVal.equals("false");
        }
        else if (type.equals("float") || type.equals("double")) {
            try {
                // Float and double are both parsed as double, which also accepts suffixed forms
                // like "1.5f".
                Double.parseDouble(defVal);
            }
            catch (Exception e) {
                good = false;
            }
        }
        if (!good) {
            String message = ErrorMessages.getString(0);
            message = MessageFormat.format(message, new String[] {defVal, type});
            String title = ErrorMessages.getString(1);
            JOptionPane.showMessageDialog(
                host.getDialogParent(), message, title, JOptionPane.ERROR_MESSAGE, null);
            return false;
        }
        return true;
    }
}
