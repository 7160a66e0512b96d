package com.borland.primetime.info;

/**
 * Describes a product whose keys the license manager lists, registered per product id with
 * InfoDialog.registerInfoDescriber.
 */
public interface InfoDescriber {

  public String getDescription();

  public String getDescription(Key key);

  public String getTerms(Key key);

  /**
   * False when a new key of the product replaces the older ones.
   */
  public boolean getAllowsMultipleKeys();
}
