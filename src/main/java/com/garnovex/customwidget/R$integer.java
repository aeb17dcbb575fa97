/*
 * Holds one compile-time int constant, abc_max_action_buttons, with no other members.
 */
package com.garnovex.customwidget;

public final class R$integer
{
  public static final int abc_max_action_buttons = 2131361792;
}
