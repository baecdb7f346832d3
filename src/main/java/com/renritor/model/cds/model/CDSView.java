/*
 * Generic view shown with the shared view icon; CDSMetaModel creates it when the table type counts
 * as a view.
 */
package com.renritor.model.cds.model;

import org.jkiss.dbeaver.ext.generic.model.GenericStructContainer;
import org.jkiss.dbeaver.ext.generic.model.GenericView;
import org.jkiss.dbeaver.model.DBIcon;
import org.jkiss.dbeaver.model.DBPImage;
import org.jkiss.dbeaver.model.DBPImageProvider;
import org.jkiss.dbeaver.model.exec.jdbc.JDBCResultSet;

public class CDSView extends GenericView implements DBPImageProvider {

    /**
     * All state comes from the metadata row through GenericView.
     */
    public CDSView(GenericStructContainer container, String tableName, String tableType, JDBCResultSet dbResult)
    {
        super(container, tableName, tableType, dbResult);
    }

    @Override
    public DBPImage getObjectImage() {
        return DBIcon.TREE_VIEW_SHARED;
    }


}
