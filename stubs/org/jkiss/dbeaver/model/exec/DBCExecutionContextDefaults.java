/* Stand-in for the host platform: the default catalog of an execution context. */
package org.jkiss.dbeaver.model.exec;

import org.jkiss.dbeaver.model.struct.rdb.DBSCatalog;
import org.jkiss.dbeaver.model.struct.rdb.DBSSchema;

public interface DBCExecutionContextDefaults<CATALOG extends DBSCatalog, SCHEMA extends DBSSchema> {

    /**
     * Returns null when the context has no default catalog.
     */
    CATALOG getDefaultCatalog();
}
