/*
 * Stand-in for the host platform: a connected source with its dialect, default catalog and tree of
 * catalogs, schemas and tables. It is its own instance, execution context and context defaults.
 */
package org.jkiss.dbeaver.host;

import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.exec.DBCExecutionContext;
import org.jkiss.dbeaver.model.exec.DBCExecutionContextDefaults;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.sql.SQLDialect;
import org.jkiss.dbeaver.model.struct.DBSInstance;
import org.jkiss.dbeaver.model.struct.rdb.DBSCatalog;
import org.jkiss.dbeaver.model.struct.rdb.DBSSchema;

public class HostDataSource extends HostObject.Container
    implements DBPDataSource, DBSInstance, DBCExecutionContext, DBCExecutionContextDefaults<DBSCatalog, DBSSchema> {

    private final SQLDialect dialect;
    private DBSCatalog defaultCatalog;

    public HostDataSource(String name, SQLDialect dialect) {
        super(name);
        this.dialect = dialect;
    }

    public void setDefaultCatalog(DBSCatalog defaultCatalog) {
        this.defaultCatalog = defaultCatalog;
    }

    @Override
    public SQLDialect getSQLDialect() {
        return dialect;
    }

    @Override
    public DBSInstance getDefaultInstance() {
        return this;
    }

    /**
     * Ignores monitor and meta and returns itself, whereas the platform's JDBC instances can
     * return a separate metadata context when meta is true.
     */
    @Override
    public DBCExecutionContext getDefaultContext(DBRProgressMonitor monitor, boolean meta) {
        return this;
    }

    @Override
    public DBCExecutionContextDefaults<?, ?> getContextDefaults() {
        return this;
    }

    @Override
    public DBSCatalog getDefaultCatalog() {
        return defaultCatalog;
    }
}
