/* Stand-in for the host platform: a project that is its own registry of connections. */
package org.jkiss.dbeaver.host;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.app.DBPDataSourceRegistry;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPDriver;

public class HostProject implements DBPProject, DBPDataSourceRegistry {

    private final Map<String, DBPDataSourceContainer> connections = new LinkedHashMap<>();

    /**
     * Creates a connection of this project and registers it under its id.
     */
    public HostConnection addConnection(String id, DBPDriver driver) {
        HostConnection connection = new HostConnection(this, id, driver);
        connections.put(id, connection);
        return connection;
    }

    @Override
    public DBPDataSourceRegistry getDataSourceRegistry() {
        return this;
    }

    @Override
    public DBPDataSourceContainer getDataSource(String id) {
        return connections.get(id);
    }
}
