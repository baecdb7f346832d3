/* Stand-in for the host platform: a named object of a source's tree. */
package org.jkiss.dbeaver.model.struct;

public interface DBSObject {

    String getName();

    /**
     * Returns null for the top of the tree.
     */
    DBSObject getParentObject();
}
