/* Stand-in for the host platform: a driver with its name and parameters. */
package org.jkiss.dbeaver.host;

import java.util.Map;

import org.jkiss.dbeaver.model.connection.DBPDriver;

public class HostDriver implements DBPDriver {

    private final String name;
    private final Map<String, Object> parameters;

    public HostDriver(String name, Map<String, Object> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Map<String, Object> getDriverParameters() {
        return parameters;
    }
}
