/*
 * Pushes this boolean option to the virtual file system's auto-backup switch every time a value is
 * set, even when unchanged, while still returning the superclass's changed flag.
 */
package com.borland.primetime.editor;

import com.borland.primetime.vfs.VFS;

class AutoBackupEditorOption extends BooleanEditorOption {
    AutoBackupEditorOption(String name,
                           EditorOptionCategory category, String label,
                           boolean defaultValue) {
        super(name, category, label, defaultValue);
    }

    public boolean setValue(String value) {
        boolean changed = super.setValue(value);
        VFS.setAutoBackupEnabled(this.getBoolean());
        return changed;
    }
}
