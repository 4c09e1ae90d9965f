/*
 * Provides a snackbar behavior that never lets the user swipe the bar away, because
 * canSwipeDismissView always returns false.
 */
package com.dorberia.dressup.util;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class InternetConnectivitySnackBar {

    public static class NoSwipeBehavior extends BaseTransientBottomBar.Behavior {
        @Override
        public final boolean canSwipeDismissView(View child) {
            return false;
        }
    }
}
