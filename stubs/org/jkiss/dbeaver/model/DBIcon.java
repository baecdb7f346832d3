/* Stand-in for the host platform: the shared icons, as distinct constants with no art. */
package org.jkiss.dbeaver.model;

public enum DBIcon implements DBPImage {
    TREE_SCHEMA_SHARED,
    TREE_TABLE_SHARED,
    TREE_VIEW_SHARED
}
