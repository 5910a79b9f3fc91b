/*
 * Shared integer codes for contacts. The first group, 0 to 12 plus 14, identifies kinds of list
 * rows and must stay distinct. The second group holds invitation states, with REGISTERED_INVITED
 * set to -1. The two groups overlap numerically (0 is both REGISTERED_HEADER and NOT_INVITED), so
 * a value from one group must not be compared against the other.
 */
package com.alnovex.lite.storage;

public class ContactsConstants {

  public static final int REGISTERED_HEADER     = 0;
  public static final int REGISTERED_CONTACT    = 1;
  public static final int UNREGISTERED_HEADER   = 2;
  public static final int UNREGISTERED_CONTACT  = 3;
  public static final int INVALID_HEADER        = 4;
  public static final int INVALID_CONTACT       = 5;
  public static final int OPEN_INVITED_LIST_HEADER = 6;
  public static final int ADD_CONTACT_HEADER    = 7;
  public static final int DIVIDER               = 8;
  public static final int INVITED_FRIEND        = 9;
  public static final int UNKNOWN_CONTACTS      = 10;
  public static final int CONTACTS_FOOTER       = 11;
  public static final int CONTACTS_SEND_HEADER  = 12;
  public static final int CONTACTS_ASK_HEADER   = 14;

  public static final int NOT_INVITED              = 0x0000;
  public static final int INVITATION_PENDING       = 0x0001;
  public static final int INVITATION_SENT          = 0x0002;
  public static final int REGISTERED_INVITED       = -1;
}
