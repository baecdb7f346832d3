/* Stand-in for the host platform: a table or view of a generic catalog or schema. */
package org.jkiss.dbeaver.ext.generic.model;

public abstract class GenericTableBase {

    protected GenericTableBase(GenericStructContainer container, String tableName) {
    }
}
