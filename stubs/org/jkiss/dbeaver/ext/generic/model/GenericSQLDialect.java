/* Stand-in for the host platform: the generic SQL dialect, used while a source is not connected. */
package org.jkiss.dbeaver.ext.generic.model;

import org.jkiss.dbeaver.model.DBPIdentifierCase;
import org.jkiss.dbeaver.model.sql.SQLDialect;

public class GenericSQLDialect implements SQLDialect {

    /**
     * Unquoted identifiers are stored in upper case, as the SQL standard says.
     */
    @Override
    public DBPIdentifierCase storesUnquotedCase() {
        return DBPIdentifierCase.UPPER;
    }
}
