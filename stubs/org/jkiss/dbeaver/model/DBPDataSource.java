/* Stand-in for the host platform: a connected data source. */
package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.model.sql.SQLDialect;
import org.jkiss.dbeaver.model.struct.DBSInstance;

public interface DBPDataSource {

    SQLDialect getSQLDialect();

    DBSInstance getDefaultInstance();
}
