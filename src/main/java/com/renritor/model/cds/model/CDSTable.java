/*
 * Generic table that differs only in showing the shared table icon; CDSMetaModel creates it for
 * every row that is not a view.
 */
package com.renritor.model.cds.model;

import org.jkiss.dbeaver.ext.generic.model.GenericStructContainer;
import org.jkiss.dbeaver.ext.generic.model.GenericTable;
import org.jkiss.dbeaver.model.DBIcon;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.DBPImageProvider;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCResultSet;

public class CDSTable extends GenericTable implements DBPImageProvider {

    /**
     * Built from a row of the table metadata result set, as CDSMetaModel does.
     */
    public CDSTable(GenericStructContainer container, String tableName, String tableType, JDBCResultSet dbResult)
    {
        super(container, tableName, tableType, dbResult);
    }

    /**
     * Built from explicit catalog and schema names instead of a result set row.
     */
    public CDSTable(GenericStructContainer container, String tableName, String tableCatalogName, String tableSchemaName) {
        super(container, tableName, tableCatalogName, tableSchemaName);
    }

    @Override
    public DBPImage getObjectImage() {
        return DBIcon.TREE_TABLE_SHARED;
    }


}
