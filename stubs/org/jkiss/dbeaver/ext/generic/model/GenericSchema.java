/* Stand-in for the host platform: a schema of a generic data source. */
package org.jkiss.dbeaver.ext.generic.model;

public class GenericSchema implements GenericStructContainer {

    private final GenericDataSource dataSource;

    public GenericSchema(GenericDataSource dataSource, GenericCatalog catalog, String schemaName) {
        this.dataSource = dataSource;
    }

    public GenericDataSource getDataSource() {
        return dataSource;
    }
}
