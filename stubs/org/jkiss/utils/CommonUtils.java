/* Stand-in for the host platform: the string and collection helpers the bundle calls. */
package org.jkiss.utils;

import java.util.Collection;
import java.util.Collections;

public class CommonUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * True for null, empty and whitespace-only values.
     */
    public static boolean isEmptyTrimmed(String value) {
        return value == null || value.isBlank();
    }

    /**
     * Returns an empty collection in place of null.
     */
    public static <T> Collection<T> safeCollection(Collection<T> collection) {
        return collection == null ? Collections.emptyList() : collection;
    }

    /**
     * Makes a plain identifier of the value: each character that is not a letter, digit or "_"
     * becomes "_". Null stays null.
     */
    public static String escapeIdentifier(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            result.append(Character.isLetterOrDigit(c) || c == '_' ? c : '_');
        }
        return result.toString();
    }
}
