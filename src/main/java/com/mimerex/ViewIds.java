package com.mimerex;

/**
 * Resource IDs for the capture, encode, history and share screens.
 */
public final class ViewIds {
  public static final int capture;
  public static final int share = 2131755013;
  public static final int main = 2131755012;
  public static final int history;
  public static final int first_page = 2131755010;
  public static final int encode;

  static {
    // capture, encode and history are blank finals, so each needs exactly this one assignment.
    capture = 2131755008;
    encode = 2131755009;
    history = 2131755011;
  }
}
