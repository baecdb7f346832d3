/* Stand-in for the host platform: a logger that hands on to java.util.logging. */
package org.jkiss.dbeaver;

import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    private Log(Logger logger) {
        this.logger = logger;
    }

    public static Log getLog(Class<?> forClass) {
        return new Log(Logger.getLogger(forClass.getName()));
    }

    /**
     * Logs the message at level FINE, which the default logging setup does not show.
     */
    public void debug(Object message) {
        logger.fine(String.valueOf(message));
    }
}
