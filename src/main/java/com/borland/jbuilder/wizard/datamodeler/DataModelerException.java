package com.borland.jbuilder.wizard.datamodeler;

/**
 * A data module that cannot be read into the data modeler.
 */
class DataModelerException extends Exception {
  DataModelerException(String message) {
    super(message);
  }
}
