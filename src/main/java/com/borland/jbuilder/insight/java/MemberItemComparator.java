package com.borland.jbuilder.insight.java;

import java.util.Comparator;

/**
*  Class providing the comparison of MemberItem elements
 */
class MemberItemComparator implements Comparator {

/**
*  Compares two {@link MemberItem} objects using the comparable string,
*  and then the actual name of the item if needed.
*  @param  first      First object to be compared
*  @param  second     Object to be compared to
*  @return int        Integer indicating relative order
*/

   public int compare( Object first, Object second) {
     // Both arguments must be MemberItem objects, or the cast throws ClassCastException.
     MemberItem item1 = (MemberItem)first;
     MemberItem item2 = (MemberItem)second;
     // Names break ties between equal comparable strings; neither string may be null.
     int returnValue = item1.getComparableString().compareTo(item2.getComparableString());
     if (returnValue == 0) {
       returnValue = item1.getName().compareTo(item2.getName());
     }
     return returnValue;
   }
}
