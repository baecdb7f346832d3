/* Stand-in for the host platform: marks a value that is never null. */
package org.jkiss.code;

public @interface NotNull {
}
