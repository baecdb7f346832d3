/* Stand-in for the host platform: an object of a source's tree that holds others. */
package org.jkiss.dbeaver.model.struct;

import java.util.Collection;

import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;

public interface DBSObjectContainer extends DBSObject {

    /**
     * Returns null when there is no child of that name.
     */
    DBSObject getChild(DBRProgressMonitor monitor, String childName) throws DBException;

    Collection<? extends DBSObject> getChildren(DBRProgressMonitor monitor) throws DBException;

    /**
     * The type of the objects this container holds.
     */
    Class<? extends DBSObject> getPrimaryChildType(DBRProgressMonitor monitor) throws DBException;
}
