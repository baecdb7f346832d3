/* Stand-in for the host platform: the connections of a project, by id. */
package org.jkiss.dbeaver.model.app;

import org.jkiss.dbeaver.model.DBPDataSourceContainer;

public interface DBPDataSourceRegistry {

    /**
     * Returns null when the project has no connection with this id.
     */
    DBPDataSourceContainer getDataSource(String id);
}
