/*
 * Generic meta model that leaves schema creation to subclasses and builds each table or view as a
 * CDSTable or CDSView, so they carry the shared icons.
 */
package com.renritor.model.cds.model;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.ext.generic.model.GenericCatalog;
import org.jkiss.dbeaver.ext.generic.model.GenericDataSource;
import org.jkiss.dbeaver.ext.generic.model.GenericStructContainer;
import org.jkiss.dbeaver.ext.generic.model.GenericTableBase;
import org.jkiss.dbeaver.ext.generic.model.meta.GenericMetaModel;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCResultSet;

public abstract class CDSMetaModel<SI extends CDSSchemaInfo> extends GenericMetaModel {

    /**
     * Subclasses must return a schema typed with the same schema info as their data source.
     */
    @Override
    public abstract CDSSchemaBase<SI> createSchemaImpl(GenericDataSource dataSource, GenericCatalog catalog, String schemaName)
        throws DBException;

    @Override
    public GenericTableBase createTableOrViewImpl(GenericStructContainer container,
                                                  String tableName,
                                                  String tableType, JDBCResultSet dbResult) {
        // A null table type never reaches isView and falls through to a plain CDSTable.
        if (tableType != null && isView(tableType)) {
            return new CDSView(container, tableName, tableType, dbResult);
        } else {
            return new CDSTable(container, tableName, tableType, dbResult);
        }
    }

}
