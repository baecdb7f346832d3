/* Stand-in for the host platform: a table or view of a source. */
package org.jkiss.dbeaver.model.struct;

public interface DBSEntity extends DBSObject {
}
