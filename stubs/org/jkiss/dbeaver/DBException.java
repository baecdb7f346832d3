/* Stand-in for the host platform: the checked exception of the platform's API. */
package org.jkiss.dbeaver;

public class DBException extends Exception {

    public DBException(String message) {
        super(message);
    }
}
