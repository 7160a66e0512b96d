/*
 * Supplies the default English description texts as one ordered string array, which the
 * StringArrayResourceBundle base class serves. The constructor fills the inherited strings field,
 * and that is the class's only state. The entries carry no keys, so each text is told apart only
 * by its position. The order of the array is therefore part of its meaning for any code that reads
 * these texts. Trailing comments on some entries note the value type of the property a text
 * describes, such as boolean, int, char or a bracketed list of allowed constants.
 */
package javax.swing;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * resource table, default English implementation
 */

public class ResTable extends StringArrayResourceBundle {
    /**
     * Every construction assigns a new array, so separate instances do not share one array through
     * this code.
     */
    public ResTable () {
        // Because entries are addressed only by position, inserting, removing or reordering any
        // entry shifts every entry after it. For example, dropping the second "layout" would move
        // "action command string" from the third slot to the second. Repeated texts, such as
        // "layout" and "index of selected item", each occupy their own slot and must stay. New
        // texts are safest appended after the last entry. Some lines are indented with tabs rather
        // than spaces, but that is only whitespace and does not affect the array.
        strings = new String[] {
                  "layout",
                  "layout",
                  "action command string",
                  "paint content area or leave transparent",
                  "icon for disabled state",
                  "paint visual focus state",                       // boolean
                  "horizontal alignment of icon and text",          // [Left,Right,Center]
                  "horizontal position of text relative to icon",   // [Left,Right,Center]
                  "default icon",
                  "space between border and label",
                  "activating mnemonic key",
                  "icon for pressed state",
                  "enable visual rollover effects",                 // boolean
                  "icon for rollover state",
                  "icon for selected, rollover state",
                  "icon for selected, disabled state",
                  "selected state",                                 // boolean
                  "icon for selected state",
                  "display text",
                  "vertical alignment of icon and text",            // [Top,Bottom,Center]
                  "vertical position of text relative to icon",     // [Top,Bottom,Center]
                  "The keystroke combination which will invoke the JMenuItem's actionlisteners without navigating the menu hierarchy",
                  "selection editor",
                  "key selection manager",
                  "enable lightweight popup",                       // boolean
                  "maximum visible rows",
                  "popup visible state",                            // boolean
                  "drop down cell renderer",
                  "index of selected item",
                  "selected item",
                  "displayed mnemonic key",
                  "pixel gap between icon and text",
                  "component focused on mnemonic keypress",
                  "label's text",
                  "fixed cell height",
                  "fixed cell width",
                  "sample string of typical width/height",
                  "cell renderer",
                  "selection background color",
                  "selection foreground color",
                  "index of selected item",
                  "selected indices",
                  "selection mode",
                  "list selection model",
                  "selection value adjusting",
                  "visible rows",
                  "Whether the menubar's border will be painted.",  // boolean
                  "The margin between the menubar's border and its menus.",
				  "Is the border of the popup menu painted",        // boolean
				  "The invoking component for the popup menu",
				  "Determines whether lightweight popups are used when possible",
				  "The selection model for the popup menu",
				  "The column header child for this scrollpane",
				  "The horizontal scrollbar.",
				  "The scrollpane scrollbar policy",
				  "The row header child for this scrollpane",
				  "The vertical scrollbar.",
				  "The scrollpane vertical scrollbar policy",
				  "The viewport child for this scrollpane",
				  "The border around the viewport.",
				  "The component below, or to the right of the divider.",
				  "Whether or not the child components are continuously redisplayed and layed out during user intervention.", // boolean
				  "The location of the divider.",
				  "The size of the divider.",
				  "The last location the divider was at.",
				  "The component to the left (or above) the divider.",
				  "UI widget on the divider to quickly expand/collapse the divider.",
				  "The orientation, or how the splitter is divided.",  // [VERTICAL_SPLIT|HORIZONTAL_SPLIT]
				  "The component to the right (or below) the divider.",
				  "The component above, or to the left of the divider.",
                  "The tabbedpane's selected component.",
				  "The tabbedpane's selected tab index.",
				  "The tabbedpane's SingleSelectionModel.",
				  "The tabbedpane's tab placement.",                   // [TOP|BOTTOM|LEFT|RIGHT]
                  "automatically create table column model",
                  "automatic column resizing policy",
                  "current table cell editor",
                  "allow single cell selection",
                  "allow columns to be selected",
                  "table column model",
                  "current column being edited",
                  "current row being edited",
                  "grid line color",
                  "margin between cells",
                  "The TableModel that is the source of the data for this view.",
                  "preferred viewport size",
                  "height of each row",
                  "margin between rows",
                  "allow rows to be selected",
                  "table's row selection model",
                  "show horizontal grid lines",
                  "show vertical grid lines",
                  "table column header",
                  "caret",
                  "color of text insertion caret",
                  "position of text insertion caret",              // int
                  "number of columns to display",                  // int
                  "color of disabled text",
                  "document model",
                  "allow editing",                                 // boolean
                  "mnemonic key",                                  // char
                  "highlighter",
                  "keymap",
                  "offset (in pixels) from visible edge",
                  "color of selection",
                  "last selected character position",
                  "first selected character position",
                  "color of selected text",
                  "Does the toolbar paint its borders?",           // boolean
                  "Can the toolbar be made to float by the user?", // boolean
                  "The margin between the toolbar's border and contents",
                  "The current orientation of the toolbar",
                  "tree cell editor",
                  "tree cell renderer",
                  "Whether the tree is editable.",                 // boolean
                  "large tree model",                              // boolean
                  "The TreeModel that will provide the data.",
                  "display tree root node",                        // boolean
                  "tree row height",
                  "scroll on node expansion",                      // boolean
                  "tree selection model",
                  "tree selection path",
                  "tree selection paths",                          // TreePath[]
                  "tree selection rows",                           // int[]
                  "display root handles",
                  "stops cell editing",                            // boolean
                  "Mouse release will fire an action event",       // boolean
                  "The delay between menu selection and making the popup menu visible",   // int
                  "look-and-feel delegate",
                  "preferred horizontal alignment",
                  "preferred vertical alignment",
                  "automatically scrolls contents when dragged",   // boolean
                  "background color",
                  "border (insets)",
                  "paint border",                                  // boolean
                  "bounds relative to parent",
                  "language-sensitive component orientation",
                  "cursor",
                  "diagnostic options for debugging graphics",
                  "use offscreen painting buffer",                 // boolean
                  "drop target",
                  "enable or disable component",                   // boolean
                  "font used for painting",
                  "foreground color",
                  "layout manager",
                  "locale",
                  "maximum size",
                  "minimum size",
                  "model",
                  "next component to receive focus",
                  "opaque or transparent",
                  "Whether the progress bar should paint its border.", // boolean
                  "The model's maximum value.",                    // int
                  "The model's minimum value.",                    // int
                  "The data model used by the JProgressBar.",
                  "Set the progress bar's orientation.",
                  "The value of the Progress String.",
                  "Whether the progress bar will render a string.",
                  "The model's current value.",                    // int
                  "preferred size",
                  "can obtain focus by calling requestFocus()",    // boolean
                  "text to display in tool tip",
                  "visibility state",                               // boolean
                  "The client area of the frame where child components are normally inserted.",
                  "The frame's default close operation."
			  };
      }
}
