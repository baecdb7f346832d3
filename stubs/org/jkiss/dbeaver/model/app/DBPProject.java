/* Stand-in for the host platform: a project that holds connections. */
package org.jkiss.dbeaver.model.app;

public interface DBPProject {

    DBPDataSourceRegistry getDataSourceRegistry();
}
