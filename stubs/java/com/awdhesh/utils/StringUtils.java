/*
 * Stand-in for StringUtils of the com.awdhesh utility library, which no registry serves: only the
 * member that the app calls, written here.
 */
package com.awdhesh.utils;

public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
