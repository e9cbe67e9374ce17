/*
 * Stand-in for ToastUtils of the com.awdhesh utility library, which no registry serves: only the
 * member that the app calls, written here.
 */
package com.awdhesh.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
