/*
 * Bundles two int values, first and second, given to the constructor.
 */
package com.borland.primetime.printer;

class IntPair
{
  int first;
  int second;
  IntPair(int first, int second)
  {
  this.first = first;
  this.second = second;
  }
}
