/* Stand-in for the host platform: an execution context of a connected source. */
package org.jkiss.dbeaver.model.exec;

public interface DBCExecutionContext {

    /**
     * Returns null when the context has no defaults.
     */
    DBCExecutionContextDefaults<?, ?> getContextDefaults();
}
