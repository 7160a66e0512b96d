/*
 * Gutter mark for a breakpoint line whose style, icon and display priority all follow three flags:
 * enabled, valid and verified. The static block adds four named styles to the editor's shared
 * style context once, when the class loads. getStyle, getIcon and getDisplayPriority test the
 * flags in the same order (disabled first, then invalid, then verified, else the default), so a
 * disabled mark looks disabled whatever its other flags say. update sets all three flags together
 * and, when an editor is attached, repaints the mark's line so the change shows.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.editor.ColorPropertyGroup;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.GutterMark;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.GutterIcons;
import com.borland.primetime.ui.ImageListIcon;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class BreakpointMark extends GutterMark {
    private static final Style defaultStyle;
    private static final Style disabledStyle;
    private static final Style verifiedStyle;
    private static final Style invalidStyle;
    /**
     * Editor that update repaints; while it is null, update changes only the flags.
     */
    private EditorPane editor;
    /**
     * Line passed to repaintLine; the boolean constructor leaves it at -1.
     */
    private int line;
    private boolean enabled;
    private boolean valid;
    private boolean verified;

    static {
        // Each style is added with no parent, so it holds only its own DisplayName, foreground and
        // background.
        StyleContext styleContext = EditorManager.getStyleContext();
        defaultStyle = styleContext.addStyle("default_breakpoint", null);
        defaultStyle.addAttribute("DisplayName", DebuggerStrings.getString(95));
        StyleConstants.setForeground(defaultStyle, Color.white);
        StyleConstants.setBackground(defaultStyle, Color.red);
        disabledStyle = styleContext.addStyle("disabled_breakpoint", null);
        disabledStyle.addAttribute("DisplayName", DebuggerStrings.getString(102));
        StyleConstants.setForeground(disabledStyle, Color.red);
        StyleConstants.setBackground(disabledStyle, Color.green);
        invalidStyle = styleContext.addStyle("invalid_breakpoint", null);
        invalidStyle.addAttribute("DisplayName", DebuggerStrings.getString(163));
        StyleConstants.setForeground(invalidStyle, Color.white);
        StyleConstants.setBackground(invalidStyle, ColorPropertyGroup.DARK_GREEN);
        verifiedStyle = styleContext.addStyle("verified_breakpoint", null);
        verifiedStyle.addAttribute("DisplayName", DebuggerStrings.getString(296));
        StyleConstants.setForeground(verifiedStyle, Color.white);
        StyleConstants.setBackground(verifiedStyle, Color.red);
    }

    @Override // com.borland.primetime.editor.GutterMark
    public int getDisplayPriority() {
        // Same precedence as getStyle: a disabled mark gives 400, an enabled but invalid one 650,
        // and any other enabled mark 700, verified or not.
        if (!isEnabled()) {
            return 400;
        }
        if (!isValid()) {
            return 650;
        }
        if (isVerified()) {
            return 700;
        }
        return 700;
    }

    @Override // com.borland.primetime.editor.GutterMark
    public Style getStyle() {
        Style result;
        // Disabled outranks every other flag, so a mark that is both disabled and invalid still
        // uses disabledStyle.
        if (!isEnabled()) {
            result = disabledStyle;
        } else if (!isValid()) {
            result = invalidStyle;
        } else if (isVerified()) {
            result = verifiedStyle;
        } else {
            result = defaultStyle;
        }
        return result;
    }

    @Override // com.borland.primetime.editor.GutterMark
    public Icon getIcon() {
        ImageListIcon result;
        // Icons are chosen with the same tests in the same order as getStyle, so icon and style
        // always describe the same state.
        if (!isEnabled()) {
            result = GutterIcons.ICON_BREAKPOINTDISABLED;
        } else if (!isValid()) {
            result = GutterIcons.ICON_BREAKPOINTX;
        } else if (isVerified()) {
            result = GutterIcons.ICON_BREAKPOINTCHECK;
        } else {
            result = GutterIcons.ICON_BREAKPOINT;
        }
        return result;
    }

    public void setEditor(EditorPane editor) {
        this.editor = editor;
    }

    public EditorPane getEditor() {
        return this.editor;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getLine() {
        return this.line;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return this.verified;
    }

    /**
     * All three flags are set before the repaint, so the redrawn line reads the new style and
     * icon; with an editor attached it also requests focus for that editor.
     */
    public void update(boolean isEnabled, boolean isValid, boolean isVerified) {
        setEnabled(isEnabled);
        setValid(isValid);
        setVerified(isVerified);
        if (this.editor != null) {
            this.editor.repaintLine(getLine());
            this.editor.requestFocus();
        }
    }

    /**
     * Field defaults are written and then overwritten by the arguments; with line -1 and no
     * editor, update on this mark repaints nothing. setStyle(getStyle()) replaces the defaultStyle
     * given to super with the one the flags select, for example enabled=false gives disabledStyle.
     */
    public BreakpointMark(boolean enabled, boolean valid, boolean verified) {
        super(BrowserIcons.ICON_BREAKPOINT, defaultStyle);
        this.verified = false;
        this.valid = true;
        this.enabled = true;
        setLine(-1);
        setEditor(null);
        setEnabled(enabled);
        setValid(valid);
        setVerified(verified);
        setStyle(getStyle());
    }

    /**
     * Starts enabled, valid and unverified, the flags for which getStyle returns defaultStyle, the
     * style already given to super.
     */
    public BreakpointMark(int line, EditorPane view) {
        super(BrowserIcons.ICON_BREAKPOINT, defaultStyle);
        this.verified = false;
        this.valid = true;
        this.enabled = true;
        setLine(line);
        setEditor(view);
    }
}
