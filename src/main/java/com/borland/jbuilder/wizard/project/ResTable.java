/*
 * Holds the package's user-interface texts as one positional array in a StringArrayResourceBundle.
 * Each trailing //n marker records an entry's index, and lookups rely on those positions.
 * Inserting or removing an entry shifts every later index and would mismatch callers that ask by
 * number. Single-letter entries are mnemonic characters that sit right after the label they belong
 * to.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Adds no lookup logic of its own; the inherited bundle behaviour works over the strings array
 * filled in the constructor.
 */
public class ResTable extends StringArrayResourceBundle {
  /**
   * The array is filled on construction, and Java array initialisers allow the comma after the
   * last entry.
   */
  public ResTable() {
    // Trailing spaces are part of several texts and are kept deliberately. Equal texts still take
    // separate slots: entries 10 and 31 match, and 38, 40 and 41 are all "P". Merging them would
    // renumber everything after them.
    strings = new String[] {
        "Author:",                                                  //0
        "A",                                                        //1
        "Browse...",                                                //2
        "r",                                                        //3
        "Can't create HTML FILE",                                   //4
        "Cannot create project directory: ",                        //5
        "Cannot create project",                                    //6
        "Company:",                                                 //7
        "C",                                                        //8
        "Copyright (c) ",                                           //9
        "Creates a new JBuilder project",                           //10
        "Enter a filename to create a new JBuilder project.",           //11
        "Error",                                                    //12
        "File already exists",                                      //13
        "Author: ",                                                 //14
        "Company: ",                                                //15
        "Description:  ",                                           //16
        "Item 1 ",                                                  //17
        "Item 2 ",                                                  //18
        "Project: ",                                                //19
        "Project Notes",                                                  //20
        "JBuilder Project ",                                            //21
        "Edit this section to keep track of your to do items",              //22
        "Things to do... ",                                                 //23
        "Illegal file name: ",                                      //24
        "A JBuilder project can contain any number of files and packages.  ",  //25
        "Enter a file name (ending with .jpr or .jpx) to create a new JBuilder project file.", //26
        "Make project notes file",                                  //27
        "M",                                                        //28
        "You must close the project first",                             //29
        "New project...",                                                 //30
        "Creates a new JBuilder project",                                   //31
        "p",                                                        //32
        "New Project File",                                                 //33
        "Overwrite existing file?",                                 //34
        "Overwrite existing project?",                                 //35
        "Project",                                             //36
        "Project Description:",                                         //37
        "P",                                                        //38
        "Project File:",                                            //39
        "P",                                                        //40
        "P",                                                        //41
        "Fill in the following fields to create a default project .html file.  ", //42
        "This information will also be added as a comment block to all new files added to this project.", //43
        "Project Wizard",                                          //44
        "Enter detail information for the new project.",     //45
        "Title:",                                                   //46
        "T",                                                        //47
        "untitled",                                                 //48
    };
  }
}
