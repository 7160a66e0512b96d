package com.borland.jbuilder.build;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.Command;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.ListIterator;

/** This class implements the "build" command that is executed via the
 * command line and builds the given project files.
 */
public class BuildCommand implements Command {

    /** This message informs the user that the build command is not available in this edition */
    public static final String MSG_SKU = ResourceStrings.getString(14);

    /** This message informs the user that files are being processed */
    public static final String MSG_BUILDING = ResourceStrings.getString(13);

    /** This message informs the user that a file has been compiled. */
    public static final String MSG_DONE = ResourceStrings.getString(6);

    /** This message informs the user that a compilation was not done */
    public static final String MSG_NO_OP = ResourceStrings.getString(172);

    /** This message informs the user that a JPR file could not be found */
    public static final String MSG_NOT_FOUND = ResourceStrings.getString(202);

    /** This message informs the user that the JPR file is invalid */
    public static final String MSG_INVALID = ResourceStrings.getString(201);

    /** This value indicates that an invalid JPR file was passed as an argument to the command */
    public static final int ERR_INVALID_JPR = 2;

    /** This value indicates that no arguments were passed to the command */
    public static final int ERR_NO_ARGS = 1;

    /** This value indicates that no error occurred */
    public static final int ERR_NONE = 0;

    /** description of the build command */
    private static String COMMAND_DESCRIPTION =
        ResourceStrings.getString(7);

    /** This value indicates that a JPR file could not be found */
    public static final int ERR_JPR_NOT_FOUND = 3;

    /**
     * Lets code outside the class print through an instance's private printLine.
     */
    static void printLineFor(BuildCommand command, String line) {
      command.printLine(line);
    }

    private void printLine(String line) {
       System.out.println(line);
    }

    /**
     * Terminates the whole JVM, with res as the process exit code.
     */
    private void exitWith(int res) {
      System.exit(res);
    }

    /**
     * constructs a list of Urls from the args argument.
     * it will throw out all non-Url elements
     * @return ArrayList of parsed Url objects
     * @param args array of Strings which represent Url objects
     */
    private ArrayList parseUrls(String[] args) {
        // Arguments that cannot be turned into a Url are dropped without notice. If all of them
        // are dropped, invokeCommand reports that there is nothing to do.
        ArrayList l = new ArrayList();
        Url url;
        for (int i=0; i < args.length; i++) {
          try {
            File f = new File(args[i]);
            url = new Url(f);
            l.add(url);
          }
          catch (Exception e) {
            // we throw these elements away;
          }
        }
        return l;
    }

    /**
     * builds the project
     * @param p Project to build
     */
    private void buildProject(Project p) {
        if (p != null) {
            // Build results are reported through a BuildCommandListener bound to this command.
            BuildProcess buildProcess = new BuildProcess(p);
            buildProcess.addBuildListener(new BuildCommandListener(this));
            buildProcess.build(false);
        }
    }

    /**
     * builds the given project
     * @param url Url to a valid JPR file which will be built
     */
    private void buildProjectUrl(Url url) {
        // The first missing or invalid project file ends the process, so later arguments are never
        // built.
        if ( !VFS.exists(url) ) {
            printLine(MSG_NOT_FOUND);
            exitWith(ERR_JPR_NOT_FOUND);
            return;
        }

        // An existing file that is not a project file exits with ERR_INVALID_JPR without printing
        // a message.
        if ( !Project.isProjectUrl(url) ) {
            exitWith(ERR_INVALID_JPR);
            return;
        }
        try {
          Project p = Project.getProject(url);
          buildProject(p);
        } catch (InvalidUrlException e) {
          printLine(MSG_NOT_FOUND);
          exitWith(ERR_JPR_NOT_FOUND);
        }
    }


    /**
     * workhorse method for this class
     * @param args array of JPR file names to build.
     */
    public void invokeCommand(java.lang.String[] args) {
      // only available when Pro features are enabled
      if (!JBuilderInfo.isProEnabled()) {
        // Without Pro features the command prints MSG_SKU but exits with ERR_NO_ARGS, the same
        // code used for an empty argument list.
        printLine(MSG_SKU);
        exitWith(ERR_NO_ARGS);
        return;
      }

      ArrayList list = parseUrls(args);

      // Also reached when arguments were given but none of them parsed as a Url.
      if (list.size() == 0) {
          printLine(MSG_NO_OP);
          exitWith(ERR_NO_ARGS);
          return;
      }

      // load the global properties.
      GlobalProperty.readProperties();

      // Projects are built in argument order.
      ListIterator listit = list.listIterator();
      while ( listit.hasNext() ) {
        Url url = (Url) listit.next();
        buildProjectUrl(url);
      }

      // Reached only after every project was handled without an earlier exit.
      exitWith(ERR_NONE);
    }

    public void printCommandHelp(java.io.PrintStream out) {
          out.println(ResourceStrings.getString(8));
          out.println(ResourceStrings.getString(9));
          out.println();
          out.println(ResourceStrings.getString(10));
    }

    public java.lang.String getCommandDescription() {
        return COMMAND_DESCRIPTION;
    }

    /**
     * Tells the command framework that arguments follow the command name.
     */
    public boolean takesCommandArguments() {
      return true;
    }


    /**
     * initialize the service
     */
    public static void initOpenTool(byte major, byte minor){
        // register the command under the name "build"
        PrimeTime.registerCommand("build", new BuildCommand());
    }
 }
