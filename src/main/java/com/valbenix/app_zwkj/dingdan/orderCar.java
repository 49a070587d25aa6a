/*
 * Declares an empty class with no fields or methods.
 */
package com.valbenix.app_zwkj.dingdan;

public class orderCar  {
}
