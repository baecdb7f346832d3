/*
 * Stand-in for the host platform: a connection of a project, with its id, driver, stored
 * extensions and, once connected, its data source.
 */
package org.jkiss.dbeaver.host;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.app.DBPProject;
import org.jkiss.dbeaver.model.connection.DBPDriver;

public class HostConnection implements DBPDataSourceContainer {

    private final DBPProject project;
    private final String id;
    private final DBPDriver driver;
    private final Map<String, Object> extensions = new LinkedHashMap<>();
    private DBPDataSource dataSource;

    public HostConnection(DBPProject project, String id, DBPDriver driver) {
        this.project = project;
        this.id = id;
        this.driver = driver;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public DBPDriver getDriver() {
        return driver;
    }

    @Override
    public DBPDataSource getDataSource() {
        return dataSource;
    }

    /**
     * Connects the connection to the source; null disconnects it.
     */
    public void setDataSource(DBPDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public DBPProject getProject() {
        return project;
    }

    @Override
    public Object getExtension(String id) {
        return extensions.get(id);
    }

    @Override
    public boolean hasExtension(String id) {
        return extensions.containsKey(id);
    }

    @Override
    public void setExtension(String id, Object value) {
        extensions.put(id, value);
    }
}
