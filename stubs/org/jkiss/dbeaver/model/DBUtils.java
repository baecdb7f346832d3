/* Stand-in for the host platform: object checks and context lookup on the stand-in's objects. */
package org.jkiss.dbeaver.model;

import org.jkiss.dbeaver.host.HostObject;
import org.jkiss.dbeaver.model.exec.DBCExecutionContext;
import org.jkiss.dbeaver.model.struct.DBSInstance;
import org.jkiss.dbeaver.model.struct.DBSObject;

public class DBUtils {

    public static boolean isSystemObject(DBSObject object) {
        return object instanceof HostObject hostObject && hostObject.isSystem();
    }

    public static boolean isHiddenObject(DBSObject object) {
        return object instanceof HostObject hostObject && hostObject.isHidden();
    }

    /**
     * Returns the default context of the data source's default instance, or null when it has no
     * instance.
     */
    public static DBCExecutionContext getDefaultContext(DBPDataSource dataSource, boolean meta) {
        DBSInstance instance = dataSource.getDefaultInstance();
        return instance == null ? null : instance.getDefaultContext(null, meta);
    }
}
