/*
 * Builds a fixed set of small icons for the IDE's actions, files, threads, breakpoints and IDL
 * elements, nearly all taken from one shared image that is read once when the class is
 * initialized. The first static block loads that image from a resource and derives a greyed copy
 * from it. The second static block then wraps one of these images, together with the value 16 and
 * a per-icon number, in an ImageListIcon for each public icon field. Java runs static blocks and
 * static field initializers in source order, so the image-loading block must stay ahead of the
 * icon block. loadClass and cachedClass exist only to supply the Class object that the resource
 * loader receives.
 */
package com.borland.primetime.ide;

import com.borland.primetime.ui.ImageListIcon;
import com.borland.primetime.util.ImageLoader;

import java.awt.Image;

/*===========================================================================
   This class provides access to standard icons used by the IDE.
   ===========================================================================*/

public
class BrowserIcons
{
  /**
   * Source image for every icon except ICON_BLANK and ICON_CHECKED_DISABLED, plus the greyed copy
   * used by ICON_CHECKED_DISABLED. Both are assigned once in the next static block, which finishes
   * before the icon block starts because static blocks execute in source order.
   */
  static public Image IMAGE_ACTIONS, IMAGE_ACTIONS_DISABLED;

  static {
    // The loader receives this class's Class object, which is fetched lazily into cachedClass. On
    // the first run the field is still null, so loadClass looks the class up by name, and the
    // assignment expression both stores the result and yields it as the argument. The qualified
    // name BrowserIcons.cachedClass is what lets this block read a static field declared further
    // down the file; a simple name there would be an illegal forward reference.
    IMAGE_ACTIONS = ImageLoader.loadFromResource("image/actions16.gif", BrowserIcons.cachedClass == null ? (BrowserIcons.cachedClass = loadClass("com.borland.primetime.ide.BrowserIcons")) : BrowserIcons.cachedClass);
    // Derived from the strip loaded on the line above rather than read from a second resource, so
    // this line must stay after that load or it would receive null; the second argument is passed
    // as null.
    IMAGE_ACTIONS_DISABLED = ImageLoader.getDisabledImage(IMAGE_ACTIONS,null );
  }

  /**
   * Icon fields are declared without initializers and filled in by the second static block below.
   * They are public and not final, so other code sees whatever that block, or any later assignment
   * elsewhere, last stored.
   */
  public static ImageListIcon ICON_BLANK                 ;
  public static ImageListIcon ICON_CUT                   ;
  public static ImageListIcon ICON_COPY                  ;
  public static ImageListIcon ICON_PASTE                 ;
  public static ImageListIcon ICON_UNDO                  ;
  public static ImageListIcon ICON_REDO                  ;
  public static ImageListIcon ICON_DELETE                ;
  public static ImageListIcon ICON_PROJECTCLOSE          ;
  public static ImageListIcon ICON_GALLERY               ;
  public static ImageListIcon ICON_OPEN                  ;
  public static ImageListIcon ICON_SAVE                  ;
  public static ImageListIcon ICON_SEARCHRESULTS         ;
  public static ImageListIcon ICON_PRINT                 ;
  public static ImageListIcon ICON_SAVEALL               ;
  public static ImageListIcon ICON_PROJECTADD            ;
  public static ImageListIcon ICON_PROJECTREMOVE         ;
  public static ImageListIcon ICON_PROGRAMRUN            ;
  public static ImageListIcon ICON_PROGRAMPAUSE          ;
  public static ImageListIcon ICON_STEPINTO              ;
  public static ImageListIcon ICON_STEPOVER              ;
  public static ImageListIcon ICON_STEPOUT               ;
  public static ImageListIcon ICON_ADDBREAK              ;
  public static ImageListIcon ICON_ADDWATCH              ;
  public static ImageListIcon ICON_REBUILD               ;
  public static ImageListIcon ICON_ARRAY                 ;
  public static ImageListIcon ICON_OPTIONS               ;
  public static ImageListIcon ICON_JBPROJECT             ;
  public static ImageListIcon ICON_SHOWEXECPOINT         ;
  public static ImageListIcon ICON_ATBREAKPOINT          ;
  public static ImageListIcon ICON_THREAD                ;
  public static ImageListIcon ICON_WATCH                 ;
  public static ImageListIcon ICON_FIND                  ;
  public static ImageListIcon ICON_MAKE                  ;
  public static ImageListIcon ICON_CASCADE               ;
  public static ImageListIcon ICON_TILEVERTICAL          ;
  public static ImageListIcon ICON_TILE                  ;
  public static ImageListIcon ICON_GOHOME                ;
  public static ImageListIcon ICON_GOBACK                ;
  public static ImageListIcon ICON_GOFORWARD             ;
  public static ImageListIcon ICON_REFRESH               ;
  public static ImageListIcon ICON_REPLACE               ;
  public static ImageListIcon ICON_SEARCHSOURCEPATH      ;
  public static ImageListIcon ICON_BROWSESYMBOL          ;
  public static ImageListIcon ICON_RUN                   ;
  public static ImageListIcon ICON_DEBUG                 ;
  public static ImageListIcon ICON_INSPECT               ;
  public static ImageListIcon ICON_ADDBREAKPOINT         ;
  public static ImageListIcon ICON_FINDAGAIN             ;
  public static ImageListIcon ICON_CLOSE                 ;
  public static ImageListIcon ICON_NEWBROWSER            ;
  public static ImageListIcon ICON_VIEWBREAKPOINTS       ;
  public static ImageListIcon ICON_VIEWLOADEDCLASSES     ;
  public static ImageListIcon ICON_DATAWATCH             ;
  public static ImageListIcon ICON_PROJECTDEFAULTS       ;
  public static ImageListIcon ICON_HELPBORLANDONLINE     ;
  public static ImageListIcon ICON_NEWFOLDER             ;
  public static ImageListIcon ICON_OBJECTS               ;
  public static ImageListIcon ICON_CHECKED               ;
  public static ImageListIcon ICON_CHECKED_DISABLED      ;
  public static ImageListIcon ICON_PROGRAMSTOP           ;
  public static ImageListIcon ICON_DISK                  ;
  public static ImageListIcon ICON_ZIPFOLDER             ;
  public static ImageListIcon ICON_NULL                  ;
  public static ImageListIcon ICON_THREADGROUP           ;
  public static ImageListIcon ICON_PRIMITIVE             ;
  public static ImageListIcon ICON_SMARTSTEP_ON          ;
  public static ImageListIcon ICON_CONSOLE               ;
  public static ImageListIcon ICON_CONSOLEOUT            ;
  public static ImageListIcon ICON_CONSOLEERR            ;
  public static ImageListIcon ICON_PACKAGE               ;
  public static ImageListIcon ICON_FILETEXT              ;
  public static ImageListIcon ICON_FILEBINARY            ;
  public static ImageListIcon ICON_FOLDER                ;
  public static ImageListIcon ICON_PROJECT               ;
  public static ImageListIcon ICON_FILEJAVA              ;
  public static ImageListIcon ICON_FILEIMAGE             ;
  public static ImageListIcon ICON_PACKAGEIMPORT         ;
  public static ImageListIcon ICON_THREADSUSPENDED       ;
  public static ImageListIcon ICON_THREADBLOCKED         ;
  public static ImageListIcon ICON_THREADDEAD            ;
  public static ImageListIcon ICON_MONITORLOCK           ;
  public static ImageListIcon ICON_MONITORDEADLOCK       ;
  public static ImageListIcon ICON_ERROR                 ;
  public static ImageListIcon ICON_WARNING               ;
  public static ImageListIcon ICON_THREADBREAK           ;
  public static ImageListIcon ICON_BREAKPOINT            ;
  public static ImageListIcon ICON_BREAKPOINTVERIFIED    ;
  public static ImageListIcon ICON_BREAKPOINTINVALID     ;
  public static ImageListIcon ICON_BREAKPOINTDISABLED    ;
  public static ImageListIcon ICON_FILEHTML              ;
  public static ImageListIcon ICON_FILEIDL               ;
  public static ImageListIcon ICON_DEPLOYMENT_WIZARD     ;
  public static ImageListIcon ICON_JSP_WIZARD            ;
  public static ImageListIcon ICON_INDENT_OPTIONS        ;
  public static ImageListIcon ICON_INTERFACE_WIZARD      ;
  public static ImageListIcon ICON_CORBA_SERVER_APP      ;
  public static ImageListIcon ICON_ORB_CONNECT           ;
  public static ImageListIcon ICON_OVERRIDE_WIZARD       ;
  public static ImageListIcon ICON_STRING_WIZARD         ;
  public static ImageListIcon ICON_SMART_KEY             ;
  public static ImageListIcon ICON_TAB_OPTIONS           ;
  public static ImageListIcon ICON_CORBA_SERVER_INT      ;
  public static ImageListIcon ICON_USE_DATAMODULE        ;
  public static ImageListIcon ICON_SMARTSTEP_OFF         ;
  public static ImageListIcon ICON_NOTRACING_CLASSPATTERN_DISABLED;
  public static ImageListIcon ICON_NOTRACING             ;
  public static ImageListIcon ICON_NOTRACING_CLASSPATTERN;
  public static ImageListIcon ICON_ADD_NOTRACING         ;
  public static ImageListIcon ICON_REMOVE_NOTRACING      ;
  public static ImageListIcon ICON_REOPEN                ;

  /**
   * IDL element icons; their numbers run without a gap from 166 to 181, directly after ICON_REOPEN
   * at 165.
   */
  public static ImageListIcon ICON_IDL_MODULE            ;
  public static ImageListIcon ICON_IDL_VALUE             ;
  public static ImageListIcon ICON_IDL_SUPERVALUE        ;
  public static ImageListIcon ICON_IDL_VALID_VALUE       ;
  public static ImageListIcon ICON_IDL_ALIAS             ;
  public static ImageListIcon ICON_IDL_CONSTANT          ;
  public static ImageListIcon ICON_IDL_ENUM              ;
  public static ImageListIcon ICON_IDL_EXCEPTION         ;
  public static ImageListIcon ICON_IDL_STRUCT            ;
  public static ImageListIcon ICON_IDL_SUPERSTRUCT       ;
  public static ImageListIcon ICON_IDL_UNION             ;
  public static ImageListIcon ICON_IDL_ATTRIBUTE         ;
  public static ImageListIcon ICON_IDL_OPERATION         ;
  public static ImageListIcon ICON_IDL_INITIALIZER       ;
  public static ImageListIcon ICON_IDL_MEMBER            ;
  public static ImageListIcon ICON_IDL_INCLUDE           ;

  /**
   * Remaining debugger and class icons. ICON_CLASS gets no number of its own and instead shares
   * the ICON_OBJECTS instance, as assigned near the end of the static block.
   */
  public static ImageListIcon ICON_INTERFACE             ;
  public static ImageListIcon ICON_SHOWFRAME             ;
  public static ImageListIcon ICON_REMOVE_ALL_BREAKPOINTS;
  public static ImageListIcon ICON_DISABLE_ALL_BREAKPOINTS;
  public static ImageListIcon ICON_ENABLE_ALL_BREAKPOINTS;
  public static ImageListIcon ICON_EXPRESSION_ERROR      ;
  public static ImageListIcon ICON_INVALID_ERROR         ;
  public static ImageListIcon ICON_BREAKPOINT_DISABLED_FOR_PROCESS;
  public static ImageListIcon ICON_FIELD_BREAKPOINT      ;
  public static ImageListIcon ICON_ARRAY_BOUNDARY_UP     ;
  public static ImageListIcon ICON_ARRAY_BOUNDARY_DOWN   ;
  public static ImageListIcon ICON_CLASS                 ;
  public static ImageListIcon ICON_UNPREPAREDCLASS       ;
  public static ImageListIcon ICON_UNPREPAREDINTERFACE   ;
  public static ImageListIcon ICON_PROGRAMRESUME         ;

  /**
   * Runs after the image-loading block, so IMAGE_ACTIONS and IMAGE_ACTIONS_DISABLED are already
   * set here. Every entry passes 16 as the second argument and a per-icon number as the third. The
   * numbers are hand-picked rather than sequential, with gaps and a repeat, so any new icon needs
   * its number checked against this whole list.
   */
  static
  {
    // The only icon built from a null image. Its third argument 0 matches ICON_CUT's, but the two
    // are separate objects with different images.
    ICON_BLANK                 = new ImageListIcon(null, 16, 0);
    // First icon taken from IMAGE_ACTIONS; numbers 0 through 9 are used in an unbroken run by this
    // line and the nine that follow.
    ICON_CUT                   = new ImageListIcon(IMAGE_ACTIONS, 16, 0);
    ICON_COPY                  = new ImageListIcon(IMAGE_ACTIONS, 16, 1);
    ICON_PASTE                 = new ImageListIcon(IMAGE_ACTIONS, 16, 2);
    ICON_UNDO                  = new ImageListIcon(IMAGE_ACTIONS, 16, 3);
    ICON_REDO                  = new ImageListIcon(IMAGE_ACTIONS, 16, 4);
    ICON_DELETE                = new ImageListIcon(IMAGE_ACTIONS, 16, 5);
    // Built from the same image and the same number 5 as ICON_DELETE, so the two have identical
    // arguments yet are two distinct objects. An identity check against ICON_DELETE will not match
    // this field.
    ICON_PROJECTCLOSE          = new ImageListIcon(IMAGE_ACTIONS, 16, 5);
    ICON_GALLERY               = new ImageListIcon(IMAGE_ACTIONS, 16, 6);
    ICON_OPEN                  = new ImageListIcon(IMAGE_ACTIONS, 16, 7);
    ICON_SAVE                  = new ImageListIcon(IMAGE_ACTIONS, 16, 8);
    ICON_SEARCHRESULTS         = new ImageListIcon(IMAGE_ACTIONS, 16, 9);
    // The numbers jump from 9 to 14 here; 10 to 13 are not used by any field in this block.
    ICON_PRINT                 = new ImageListIcon(IMAGE_ACTIONS, 16, 14);
    ICON_SAVEALL               = new ImageListIcon(IMAGE_ACTIONS, 16, 15);
    ICON_PROJECTADD            = new ImageListIcon(IMAGE_ACTIONS, 16, 18);
    ICON_PROJECTREMOVE         = new ImageListIcon(IMAGE_ACTIONS, 16, 19);
    ICON_PROGRAMRUN            = new ImageListIcon(IMAGE_ACTIONS, 16, 24);
    ICON_PROGRAMPAUSE          = new ImageListIcon(IMAGE_ACTIONS, 16, 25);
    ICON_STEPINTO              = new ImageListIcon(IMAGE_ACTIONS, 16, 26);
    ICON_STEPOVER              = new ImageListIcon(IMAGE_ACTIONS, 16, 27);
    // Its number 123 lies outside the run 24 to 27 used by the neighbouring stepping icons and
    // instead falls between ICON_CONSOLEERR at 122 and ICON_PACKAGE at 124. Declaration order in
    // this block therefore does not follow number order.
    ICON_STEPOUT               = new ImageListIcon(IMAGE_ACTIONS, 16, 123);
    ICON_ADDBREAK              = new ImageListIcon(IMAGE_ACTIONS, 16, 28);
    ICON_ADDWATCH              = new ImageListIcon(IMAGE_ACTIONS, 16, 29);
    ICON_REBUILD               = new ImageListIcon(IMAGE_ACTIONS, 16, 32);
    ICON_ARRAY                 = new ImageListIcon(IMAGE_ACTIONS, 16, 35);
    ICON_OPTIONS               = new ImageListIcon(IMAGE_ACTIONS, 16, 36);
    ICON_JBPROJECT             = new ImageListIcon(IMAGE_ACTIONS, 16, 46);
    ICON_SHOWEXECPOINT         = new ImageListIcon(IMAGE_ACTIONS, 16, 59);
    ICON_ATBREAKPOINT          = new ImageListIcon(IMAGE_ACTIONS, 16, 65);
    ICON_THREAD                = new ImageListIcon(IMAGE_ACTIONS, 16, 71);
    ICON_WATCH                 = new ImageListIcon(IMAGE_ACTIONS, 16, 72);
    ICON_FIND                  = new ImageListIcon(IMAGE_ACTIONS, 16, 75);
    ICON_MAKE                  = new ImageListIcon(IMAGE_ACTIONS, 16, 78);
    ICON_CASCADE               = new ImageListIcon(IMAGE_ACTIONS, 16, 79);
    ICON_TILEVERTICAL          = new ImageListIcon(IMAGE_ACTIONS, 16, 80);
    ICON_TILE                  = new ImageListIcon(IMAGE_ACTIONS, 16, 81);
    ICON_GOHOME                = new ImageListIcon(IMAGE_ACTIONS, 16, 82);
    ICON_GOBACK                = new ImageListIcon(IMAGE_ACTIONS, 16, 83);
    ICON_GOFORWARD             = new ImageListIcon(IMAGE_ACTIONS, 16, 84);
    ICON_REFRESH               = new ImageListIcon(IMAGE_ACTIONS, 16, 85);
    ICON_REPLACE               = new ImageListIcon(IMAGE_ACTIONS, 16, 87);
    ICON_SEARCHSOURCEPATH      = new ImageListIcon(IMAGE_ACTIONS, 16, 88);
    ICON_BROWSESYMBOL          = new ImageListIcon(IMAGE_ACTIONS, 16, 90);
    ICON_RUN                   = new ImageListIcon(IMAGE_ACTIONS, 16, 93);
    ICON_DEBUG                 = new ImageListIcon(IMAGE_ACTIONS, 16, 94);
    ICON_INSPECT               = new ImageListIcon(IMAGE_ACTIONS, 16, 95);
    ICON_ADDBREAKPOINT         = new ImageListIcon(IMAGE_ACTIONS, 16, 96);
    ICON_FINDAGAIN             = new ImageListIcon(IMAGE_ACTIONS, 16, 98);
    ICON_CLOSE                 = new ImageListIcon(IMAGE_ACTIONS, 16, 99);
    ICON_NEWBROWSER            = new ImageListIcon(IMAGE_ACTIONS, 16, 102);
    ICON_VIEWBREAKPOINTS       = new ImageListIcon(IMAGE_ACTIONS, 16, 103);
    ICON_VIEWLOADEDCLASSES     = new ImageListIcon(IMAGE_ACTIONS, 16, 104);
    ICON_DATAWATCH             = new ImageListIcon(IMAGE_ACTIONS, 16, 105);
    ICON_PROJECTDEFAULTS       = new ImageListIcon(IMAGE_ACTIONS, 16, 106);
    ICON_HELPBORLANDONLINE     = new ImageListIcon(IMAGE_ACTIONS, 16, 107);
    ICON_NEWFOLDER             = new ImageListIcon(IMAGE_ACTIONS, 16, 108);
    ICON_OBJECTS               = new ImageListIcon(IMAGE_ACTIONS, 16, 111);
    ICON_CHECKED               = new ImageListIcon(IMAGE_ACTIONS, 16, 112);
    // Uses the same number 112 as ICON_CHECKED but the greyed image, so this pair differs only in
    // its source image. It is the only icon built from IMAGE_ACTIONS_DISABLED.
    ICON_CHECKED_DISABLED      = new ImageListIcon(IMAGE_ACTIONS_DISABLED, 16, 112);
    ICON_PROGRAMSTOP           = new ImageListIcon(IMAGE_ACTIONS, 16, 113);
    ICON_DISK                  = new ImageListIcon(IMAGE_ACTIONS, 16, 114);
    ICON_ZIPFOLDER             = new ImageListIcon(IMAGE_ACTIONS, 16, 115);
    ICON_NULL                  = new ImageListIcon(IMAGE_ACTIONS, 16, 116);
    ICON_THREADGROUP           = new ImageListIcon(IMAGE_ACTIONS, 16, 117);
    ICON_PRIMITIVE             = new ImageListIcon(IMAGE_ACTIONS, 16, 118);
    ICON_SMARTSTEP_ON          = new ImageListIcon(IMAGE_ACTIONS, 16, 119);
    ICON_CONSOLE               = new ImageListIcon(IMAGE_ACTIONS, 16, 120);
    ICON_CONSOLEOUT            = new ImageListIcon(IMAGE_ACTIONS, 16, 121);
    ICON_CONSOLEERR            = new ImageListIcon(IMAGE_ACTIONS, 16, 122);
    ICON_PACKAGE               = new ImageListIcon(IMAGE_ACTIONS, 16, 124);
    ICON_FILETEXT              = new ImageListIcon(IMAGE_ACTIONS, 16, 125);
    ICON_FILEBINARY            = new ImageListIcon(IMAGE_ACTIONS, 16, 126);
    ICON_FOLDER                = new ImageListIcon(IMAGE_ACTIONS, 16, 127);
    ICON_PROJECT               = new ImageListIcon(IMAGE_ACTIONS, 16, 128);
    ICON_FILEJAVA              = new ImageListIcon(IMAGE_ACTIONS, 16, 129);
    ICON_FILEIMAGE             = new ImageListIcon(IMAGE_ACTIONS, 16, 130);
    ICON_PACKAGEIMPORT         = new ImageListIcon(IMAGE_ACTIONS, 16, 131);
    ICON_THREADSUSPENDED       = new ImageListIcon(IMAGE_ACTIONS, 16, 134);
    ICON_THREADBLOCKED         = new ImageListIcon(IMAGE_ACTIONS, 16, 135);
    ICON_THREADDEAD            = new ImageListIcon(IMAGE_ACTIONS, 16, 136);
    ICON_MONITORLOCK           = new ImageListIcon(IMAGE_ACTIONS, 16, 137);
    ICON_MONITORDEADLOCK       = new ImageListIcon(IMAGE_ACTIONS, 16, 138);
    ICON_ERROR                 = new ImageListIcon(IMAGE_ACTIONS, 16, 139);
    ICON_WARNING               = new ImageListIcon(IMAGE_ACTIONS, 16, 140);
    ICON_THREADBREAK           = new ImageListIcon(IMAGE_ACTIONS, 16, 141);
    ICON_BREAKPOINT            = new ImageListIcon(IMAGE_ACTIONS, 16, 142);
    ICON_BREAKPOINTVERIFIED    = new ImageListIcon(IMAGE_ACTIONS, 16, 143);
    ICON_BREAKPOINTINVALID     = new ImageListIcon(IMAGE_ACTIONS, 16, 144);
    ICON_BREAKPOINTDISABLED    = new ImageListIcon(IMAGE_ACTIONS, 16, 145);
    ICON_FILEHTML              = new ImageListIcon(IMAGE_ACTIONS, 16, 146);
    ICON_FILEIDL               = new ImageListIcon(IMAGE_ACTIONS, 16, 147);
    ICON_DEPLOYMENT_WIZARD     = new ImageListIcon(IMAGE_ACTIONS, 16, 148);
    ICON_JSP_WIZARD            = new ImageListIcon(IMAGE_ACTIONS, 16, 149);
    ICON_INDENT_OPTIONS        = new ImageListIcon(IMAGE_ACTIONS, 16, 150);
    ICON_INTERFACE_WIZARD      = new ImageListIcon(IMAGE_ACTIONS, 16, 151);
    ICON_CORBA_SERVER_APP      = new ImageListIcon(IMAGE_ACTIONS, 16, 152);
    ICON_ORB_CONNECT           = new ImageListIcon(IMAGE_ACTIONS, 16, 153);
    ICON_OVERRIDE_WIZARD       = new ImageListIcon(IMAGE_ACTIONS, 16, 154);
    ICON_STRING_WIZARD         = new ImageListIcon(IMAGE_ACTIONS, 16, 155);
    ICON_SMART_KEY             = new ImageListIcon(IMAGE_ACTIONS, 16, 156);
    ICON_TAB_OPTIONS           = new ImageListIcon(IMAGE_ACTIONS, 16, 157);
    ICON_CORBA_SERVER_INT      = new ImageListIcon(IMAGE_ACTIONS, 16, 158);
    ICON_USE_DATAMODULE        = new ImageListIcon(IMAGE_ACTIONS, 16, 159);
    ICON_SMARTSTEP_OFF         = new ImageListIcon(IMAGE_ACTIONS, 16, 160);
    // Numbered 161, so together with the three entries after it the no-tracing group covers 161 to
    // 164; the class-pattern variant reuses ICON_NOTRACING rather than taking its own number.
    ICON_NOTRACING_CLASSPATTERN_DISABLED = new ImageListIcon(IMAGE_ACTIONS, 16,161);
    ICON_NOTRACING             = new ImageListIcon(IMAGE_ACTIONS, 16, 162);
    // Not a new icon: this copies the reference to the ICON_NOTRACING object created on the line
    // above, so the two fields compare equal with ==. The line must stay after that assignment,
    // because before it ICON_NOTRACING still holds its default null and that null is what would be
    // copied.
    ICON_NOTRACING_CLASSPATTERN= ICON_NOTRACING;
    ICON_ADD_NOTRACING         = new ImageListIcon(IMAGE_ACTIONS, 16, 163);
    ICON_REMOVE_NOTRACING      = new ImageListIcon(IMAGE_ACTIONS, 16, 164);

    // Number 165 follows straight on from the no-tracing group.
    ICON_REOPEN                = new ImageListIcon(IMAGE_ACTIONS, 16, 165);

    ICON_IDL_MODULE            = new ImageListIcon(IMAGE_ACTIONS, 16, 166);
    ICON_IDL_VALUE             = new ImageListIcon(IMAGE_ACTIONS, 16, 167);
    ICON_IDL_SUPERVALUE        = new ImageListIcon(IMAGE_ACTIONS, 16, 168);
    ICON_IDL_VALID_VALUE       = new ImageListIcon(IMAGE_ACTIONS, 16, 169);
    ICON_IDL_ALIAS             = new ImageListIcon(IMAGE_ACTIONS, 16, 170);
    ICON_IDL_CONSTANT          = new ImageListIcon(IMAGE_ACTIONS, 16, 171);
    ICON_IDL_ENUM              = new ImageListIcon(IMAGE_ACTIONS, 16, 172);
    ICON_IDL_EXCEPTION         = new ImageListIcon(IMAGE_ACTIONS, 16, 173);
    ICON_IDL_STRUCT            = new ImageListIcon(IMAGE_ACTIONS, 16, 174);
    ICON_IDL_SUPERSTRUCT       = new ImageListIcon(IMAGE_ACTIONS, 16, 175);
    ICON_IDL_UNION             = new ImageListIcon(IMAGE_ACTIONS, 16, 176);
    ICON_IDL_ATTRIBUTE         = new ImageListIcon(IMAGE_ACTIONS, 16, 177);
    ICON_IDL_OPERATION         = new ImageListIcon(IMAGE_ACTIONS, 16, 178);
    ICON_IDL_INITIALIZER       = new ImageListIcon(IMAGE_ACTIONS, 16, 179);
    ICON_IDL_MEMBER            = new ImageListIcon(IMAGE_ACTIONS, 16, 180);
    ICON_IDL_INCLUDE           = new ImageListIcon(IMAGE_ACTIONS, 16, 181);

    ICON_INTERFACE             = new ImageListIcon(IMAGE_ACTIONS, 16, 182);

    ICON_SHOWFRAME             = new ImageListIcon(IMAGE_ACTIONS, 16, 183);

    // The three bulk breakpoint icons take consecutive numbers 184, 185 and 186.
    ICON_REMOVE_ALL_BREAKPOINTS= new ImageListIcon(IMAGE_ACTIONS, 16, 184);
    ICON_DISABLE_ALL_BREAKPOINTS=new ImageListIcon(IMAGE_ACTIONS, 16, 185);
    ICON_ENABLE_ALL_BREAKPOINTS= new ImageListIcon(IMAGE_ACTIONS, 16, 186);

    ICON_EXPRESSION_ERROR      = new ImageListIcon(IMAGE_ACTIONS, 16, 187);
    ICON_INVALID_ERROR         = new ImageListIcon(IMAGE_ACTIONS, 16, 188);
    ICON_BREAKPOINT_DISABLED_FOR_PROCESS = new ImageListIcon(IMAGE_ACTIONS, 16, 189);
    ICON_FIELD_BREAKPOINT      = new ImageListIcon(IMAGE_ACTIONS, 16, 190);

    ICON_ARRAY_BOUNDARY_UP     = new ImageListIcon(IMAGE_ACTIONS, 16, 191);
    ICON_ARRAY_BOUNDARY_DOWN   = new ImageListIcon(IMAGE_ACTIONS, 16, 192);
    // An alias like ICON_NOTRACING_CLASSPATTERN: it takes the ICON_OBJECTS instance created
    // earlier in this block with number 111, so both fields hold the same object. It works only
    // because ICON_OBJECTS is assigned above this line.
    ICON_CLASS                 = ICON_OBJECTS;
    ICON_UNPREPAREDCLASS       = new ImageListIcon(IMAGE_ACTIONS, 16, 193);
    ICON_UNPREPAREDINTERFACE   = new ImageListIcon(IMAGE_ACTIONS, 16, 194);
    // 195 is the highest number used in this block, and every number from 134 up to it is taken by
    // exactly one field.
    ICON_PROGRAMRESUME         = new ImageListIcon(IMAGE_ACTIONS, 16, 195);
  }


  /**
   * Set by the first static block on its first run and reused afterwards. Its lack of an
   * initializer matters: static initializers run in source order, so an initializer such as = null
   * here would run after that block and overwrite the stored value. As written, the block's
   * assignment is kept.
   */
  static Class cachedClass;

  /**
   * Turns a class name into its Class object for the static block. A static initializer cannot let
   * a checked exception escape, so ClassNotFoundException is converted here into the unchecked
   * NoClassDefFoundError.
   */
  static Class loadClass( String className )
  {
    try
    {
      // Class.forName initializes the named class if needed. When the static block calls it for
      // BrowserIcons itself, that class is already being initialized by the same thread, so the
      // call returns at once without running the initializers a second time.
      return Class.forName( className );
    }
    catch (ClassNotFoundException ex)
    { // rethrow the checked exception as an error
      // Only the exception's message is carried into the error; the exception itself is not
      // attached as a cause. Because the result is an Error, it leaves a static initializer
      // unchanged rather than being wrapped in ExceptionInInitializerError.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
