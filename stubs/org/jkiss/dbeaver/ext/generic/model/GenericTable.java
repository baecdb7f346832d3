/* Stand-in for the host platform: a table of a generic catalog or schema. */
package org.jkiss.dbeaver.ext.generic.model;

import org.jkiss.dbeaver.model.exec.jdbc.JDBCResultSet;

public class GenericTable extends GenericTableBase {

    public GenericTable(GenericStructContainer container, String tableName, String tableType, JDBCResultSet dbResult) {
        super(container, tableName);
    }

    public GenericTable(GenericStructContainer container, String tableName, String tableCatalogName, String tableSchemaName) {
        super(container, tableName);
    }
}
