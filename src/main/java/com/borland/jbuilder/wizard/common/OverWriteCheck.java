package com.borland.jbuilder.wizard.common;

import com.borland.primetime.wizard.WizardHost;

import java.io.File;

import javax.swing.JOptionPane;

public class OverWriteCheck {

    private static String getFileName(String fileName) {
        // Because of the +1, a name with no separator gives index 0, and substring(0) returns the
        // whole name.
        int index = fileName.lastIndexOf(File.separator)+1;
        if (index != -1) {
           return fileName.substring(index);
        } else {
           return fileName;
        }
    }

    /**
     * Returns true only for Yes; No and closing the dialog keep the file. A null host parents the
     * dialog to nothing.
     */
    public static boolean confirm(WizardHost host, String fileName) {
        return JOptionPane.showConfirmDialog(host != null ? 
                                             host.getDialogParent() : null,
                                             ErrorMessages.getString(4),
                                             getFileName(fileName),
                                             JOptionPane.YES_NO_OPTION,
                                             JOptionPane.QUESTION_MESSAGE,
                                             null) == JOptionPane.YES_OPTION;
    }

}
