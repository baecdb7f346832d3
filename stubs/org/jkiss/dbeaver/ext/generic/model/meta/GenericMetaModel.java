/* Stand-in for the host platform: the meta model that builds a generic source's objects. */
package org.jkiss.dbeaver.ext.generic.model.meta;

import java.util.Locale;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.model.GenericCatalog;
import org.jkiss.dbeaver.ext.generic.model.GenericDataSource;
import org.jkiss.dbeaver.ext.generic.model.GenericSchema;
import org.jkiss.dbeaver.ext.generic.model.GenericStructContainer;
import org.jkiss.dbeaver.ext.generic.model.GenericTable;
import org.jkiss.dbeaver.ext.generic.model.GenericTableBase;
import org.jkiss.dbeaver.ext.generic.model.GenericView;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCResultSet;

public class GenericMetaModel {

    public GenericSchema createSchemaImpl(GenericDataSource dataSource, GenericCatalog catalog, String schemaName)
        throws DBException
    {
        return new GenericSchema(dataSource, catalog, schemaName);
    }

    public GenericTableBase createTableOrViewImpl(GenericStructContainer container, String tableName, String tableType, JDBCResultSet dbResult) {
        return isView(tableType) ? new GenericView(container, tableName, tableType, dbResult) : new GenericTable(container, tableName, tableType, dbResult);
    }

    /**
     * True for the JDBC table types that name a view, such as "VIEW" or "MATERIALIZED VIEW".
     */
    public boolean isView(String tableType) {
        return tableType.toUpperCase(Locale.ROOT).contains("VIEW");
    }
}
