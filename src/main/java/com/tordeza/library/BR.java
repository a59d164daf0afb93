/*
 * Gives each bindable property name a fixed int id, from _all at 0 up to userAddress at 13, in the
 * same order as DataBinderMapper's key array, so each id is also the index of its name.
 */
package com.tordeza.library;

public class BR {
  public static final int _all = 0;

  public static final int address = 1;

  public static final int addressSetting = 2;

  public static final int editAddress = 3;

  public static final int login = 4;

  public static final int marketDefault = 5;

  public static final int near = 6;

  public static final int order = 7;

  public static final int poiItem = 8;

  public static final int searchAddressSource = 9;

  public static final int seller = 10;

  public static final int sellerEntity = 11;

  public static final int setting = 12;

  public static final int userAddress = 13;
}
