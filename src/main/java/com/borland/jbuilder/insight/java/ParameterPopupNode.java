/*
 * A singly linked node holding a parameter popup, its insertion index and its matching member
 * list, chained to a successor through next.
 */
package com.borland.jbuilder.insight.java;

class ParameterPopupNode {
  MemberItemList list;
  ParameterPopup popup;
  int index;
  ParameterPopupNode next;

  ParameterPopupNode(ParameterInsight holdingInsight,
                     ParameterPopupNode successor, ParameterPopup currentPopup,
                     int insertionIndex, MemberItemList matching) {
    this.next = successor;
    this.popup = currentPopup;
    this.index = insertionIndex;
    this.list = matching;
  }
}
