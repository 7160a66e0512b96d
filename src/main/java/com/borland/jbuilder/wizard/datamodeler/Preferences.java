package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.properties.GlobalBooleanProperty;

/**
 * The data modeler's settings. The options dialog names them after its check boxes, the code that
 * acts on them by what they do: both names stand for the same setting.
 */
class Preferences {
  static final String CATEGORY = "datamodeler";

  /** Column strings as wstring (double-byte) rather than string. */
  static final GlobalBooleanProperty useDBCS = new GlobalBooleanProperty(CATEGORY, "useDBCS", false);
  /** Warn about cross joins when a query gets a second table. */
  static final GlobalBooleanProperty promptForNewQuery = new GlobalBooleanProperty(CATEGORY, "promptForNewQuery", true);
  /** Warn about automatic transaction services usage. */
  static final GlobalBooleanProperty showItsWarning = new GlobalBooleanProperty(CATEGORY, "showItsWarning", true);
  /** Save the user name and password in the generated data module. */
  static final GlobalBooleanProperty saveUserNameAndPassword = new GlobalBooleanProperty(CATEGORY, "saveUserNameAndPassword", false);
  /** Generate entities. */
  static final GlobalBooleanProperty createEntities = new GlobalBooleanProperty(CATEGORY, "createEntities", false);
  /** Put the generated entities in a folder of their own. */
  static final GlobalBooleanProperty createModuleDirectory = new GlobalBooleanProperty(CATEGORY, "createModuleDirectory", false);
  /** Use transaction services. */
  static final GlobalBooleanProperty useIts = new GlobalBooleanProperty(CATEGORY, "useIts", false);

  static final GlobalBooleanProperty useITS = useIts;
  static final GlobalBooleanProperty radioOnProperty = useDBCS;
  static final GlobalBooleanProperty topProperty = promptForNewQuery;
  static final GlobalBooleanProperty optionalProperty = showItsWarning;
  static final GlobalBooleanProperty option3Property = saveUserNameAndPassword;
  static final GlobalBooleanProperty enableProperty = createEntities;
  static final GlobalBooleanProperty dependentProperty = createModuleDirectory;
}
