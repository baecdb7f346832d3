/* Stand-in for the host platform: the case a dialect stores unquoted identifiers in. */
package org.jkiss.dbeaver.model;

import java.util.Locale;

public enum DBPIdentifierCase {
    UPPER,
    LOWER,
    MIXED;

    /**
     * Returns the identifier in this case; MIXED keeps it as it is.
     */
    public String transform(String value) {
        return switch (this) {
            case UPPER -> value.toUpperCase(Locale.ROOT);
            case LOWER -> value.toLowerCase(Locale.ROOT);
            case MIXED -> value;
        };
    }
}
