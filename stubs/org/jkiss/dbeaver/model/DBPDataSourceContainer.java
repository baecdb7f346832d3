/* Stand-in for the host platform: a connection of a project, connected or not. */
package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPDriver;

public interface DBPDataSourceContainer {

    String getId();

    DBPDriver getDriver();

    /**
     * Returns null while the connection is not connected.
     */
    DBPDataSource getDataSource();

    DBPProject getProject();

    /**
     * Returns the stored value of the extension, or null when none is stored.
     */
    Object getExtension(String id);

    boolean hasExtension(String id);

    void setExtension(String id, Object value);
}
