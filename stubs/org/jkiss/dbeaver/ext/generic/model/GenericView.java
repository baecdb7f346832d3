/* Stand-in for the host platform: a view of a generic catalog or schema. */
package org.jkiss.dbeaver.ext.generic.model;

import org.jkiss.dbeaver.model.exec.jdbc.JDBCResultSet;

public class GenericView extends GenericTableBase {

    public GenericView(GenericStructContainer container, String tableName, String tableType, JDBCResultSet dbResult) {
        super(container, tableName);
    }
}
