/*
 * Empty PopupWindow subclass that adds no behavior of its own.
 */
package com.tordeza.library.base;

import android.widget.PopupWindow;

public class BasePopupwindow extends PopupWindow {
}
