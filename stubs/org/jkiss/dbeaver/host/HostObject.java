/*
 * Stand-in for the host platform: the objects of a connected source's tree (containers, catalogs,
 * schemas and tables), any of which may be a system or hidden object.
 */
package org.jkiss.dbeaver.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.struct.DBSEntity;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.dbeaver.model.struct.DBSObjectContainer;
import org.jkiss.dbeaver.model.struct.rdb.DBSCatalog;
import org.jkiss.dbeaver.model.struct.rdb.DBSSchema;

public abstract class HostObject implements DBSObject {

    private final String name;
    private DBSObject parent;
    private boolean system;
    private boolean hidden;

    protected HostObject(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DBSObject getParentObject() {
        return parent;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * An object that holds others. Its primary child type is the type of its first child, or
     * DBSEntity while it is empty.
     */
    public static class Container extends HostObject implements DBSObjectContainer {

        private final List<HostObject> children = new ArrayList<>();

        public Container(String name) {
            super(name);
        }

        /**
         * Adds the child under this container and returns it.
         */
        public <T extends HostObject> T add(T child) {
            ((HostObject) child).parent = this;
            children.add(child);
            return child;
        }

        @Override
        public DBSObject getChild(DBRProgressMonitor monitor, String childName) {
            for (HostObject child : children) {
                if (child.getName().equals(childName)) {
                    return child;
                }
            }
            return null;
        }

        @Override
        public Collection<? extends DBSObject> getChildren(DBRProgressMonitor monitor) {
            return Collections.unmodifiableList(children);
        }

        @Override
        public Class<? extends DBSObject> getPrimaryChildType(DBRProgressMonitor monitor) {
            return children.isEmpty() ? DBSEntity.class : children.get(0).getClass();
        }
    }

    public static class Catalog extends Container implements DBSCatalog {

        public Catalog(String name) {
            super(name);
        }
    }

    public static class Schema extends Container implements DBSSchema {

        public Schema(String name) {
            super(name);
        }
    }

    public static class Table extends HostObject implements DBSEntity {

        public Table(String name) {
            super(name);
        }
    }
}
