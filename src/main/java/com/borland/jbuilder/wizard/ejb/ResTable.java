/*
 * Resource bundle that supplies the EJB wizards' user-visible text as one string array, assigned
 * to the strings field inherited from StringArrayResourceBundle. The entries include captions,
 * labels, mnemonic letters, error and warning messages, and one two-placeholder pattern.
 */
package com.borland.jbuilder.wizard.ejb;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    // The entries carry no keys, so only their position in the array tells them apart. Inserting,
    // removing or reordering an entry shifts every entry after it. Repeated texts, such as the
    // repeated single letters and captions, are separate slots, and each must be kept. One
    // instruction paragraph is split across two consecutive entries, so those two must stay
    // together and in order.
    strings = new String[] {
    "Bean home name (JNDI):",
    "Generate Enterprise JavaBeans Interfaces",
    "EJB Interfaces...",
    "E",
    "Enterprise JavaBean Interfaces Wizard",
    "Enterprise Beans for Project: ",
    "Name of new EJB Component:",
    "Enterprise",
    "Create a new Enterprise JavaBean component",
    "Enterprise JavaBean",
    "Enterprise JavaBean Wizard",
    "Creates a new Enterprise JavaBean",
    "{0}{1}",
    "Fill in the fields below to set the package, name, base class ",
    "and other options for the Enterprise JavaBean component which will be created.",
    "E",
    "Enterprise bean class:",
    "Enterprise",
    "Entity Bean",
    "e",
    "Error",
    "Home interface class:",
    "The EJB Interfaces Wizard can only be run on java classes which implement the javax.ejb.EntityBean or javax.ejb.SessionBean interfaces.",
    "EJB Interfaces Error",
    "Set the names of the EJB interface classes that will be generated.  Also, set the bean home name, which is how the bean will be identified through JNDI.",
    "Set EJB interface names.",
    "EJB Interfaces Warning",
    "Invalid class name",
    "Invalid Home interface name specified.",
    "Invalid JNDI identifying name specified.",
    "Invalid primary key class name specified.",
    "Invalid Remote interface name specified.",
    "Invalid sessionTimeout value.",
    "The list below contains all of the public methods in your Enterprise JavaBean component.  Select the ones you wish to expose in the remote interface.",
    "Select business methods to expose.",
    "No Home interface name specified.",
    "No JNDI identifying name specified.",
    "No primary key class name specified.",
    "No Remote interface name specified.",
    "Home interface file already exists.  Overwrite?",
    "Home and Remote interface files already exist.  Overwrite?",
    "Remote interface file already exists.  Overwrite?",
    "Primary Key Class:",
    "r",
    "Primary key class:",
    "Reentrant",
    "Remote interface class:",
    "Session Bean",
    "s",
    "Session Synchronization",
    "y",
    "Session timeout:",
    "State Management type:",
    "TODO: Implement this method"
    };
  }
}
