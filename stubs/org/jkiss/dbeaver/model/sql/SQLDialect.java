/* Stand-in for the host platform: the SQL dialect of a connected source. */
package org.jkiss.dbeaver.model.sql;

import org.jkiss.dbeaver.model.DBPIdentifierCase;

public interface SQLDialect {

    DBPIdentifierCase storesUnquotedCase();
}
