/* Stand-in for the host platform: a metadata result set row, passed through. */
package org.jkiss.dbeaver.model.exec.jdbc;

public interface JDBCResultSet {
}
