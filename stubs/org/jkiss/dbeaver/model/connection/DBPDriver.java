/* Stand-in for the host platform: the driver of a connection. */
package org.jkiss.dbeaver.model.connection;

import java.util.Map;

public interface DBPDriver {

    String getName();

    Map<String, Object> getDriverParameters();
}
