/*
 * Assigns fixed integer ids to bindable property names, which the mapper's lookup table turns back
 * into the same names.
 */
package kg.yaros.officetime;

public class BR {
  public static final int _all = 0;

  public static final int department = 1;

  public static final int fix = 2;

  public static final int isShowDate = 3;

  public static final int listener = 4;

  public static final int person = 5;

  public static final int role = 6;

  public static final int viewModel = 7;
}
