/* Stand-in for the host platform: a data source built on the generic meta model. */
package org.jkiss.dbeaver.ext.generic.model;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.model.meta.GenericMetaModel;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.sql.SQLDialect;

public class GenericDataSource {

    private final DBPDataSourceContainer container;

    public GenericDataSource(DBRProgressMonitor monitor, DBPDataSourceContainer container, GenericMetaModel metaModel, SQLDialect dialect)
        throws DBException
    {
        this.container = container;
    }

    /**
     * The connection this data source belongs to.
     */
    public DBPDataSourceContainer getContainer() {
        return container;
    }
}
