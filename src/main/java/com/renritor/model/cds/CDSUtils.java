/*
 * Helpers for connections whose driver carries the cds-provider parameter: checking a stored
 * configuration against the data source registry, finding the object whose children are schemas in
 * a source connection, listing its visible schemas and entities, and generating unique federated
 * schema names. validateConfiguration throws DBException at the first problem and changes nothing.
 * getAvailableSchemas passes the result of getSchemaContainer to getAvailableContainers.
 * genSchemaName reads the names already taken from the CDSConfigDataSource entries passed in and
 * keeps no state of its own.
 */
package com.renritor.model.cds;

import com.renritor.model.cds.config.CDSConfigCatalog;
import com.renritor.model.cds.config.CDSConfigDataSource;
import com.renritor.model.cds.config.CDSConfigSchema;
import com.renritor.model.cds.config.CDSDataSourceExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jkiss.code.NotNull;
import org.jkiss.code.Nullable;
import org.jkiss.dbeaver.DBException;
import org.jkiss.dbeaver.Log;
import org.jkiss.dbeaver.ext.generic.model.GenericSQLDialect;
import org.jkiss.dbeaver.model.DBPDataSource;
import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.DBPIdentifierCase;
import org.jkiss.dbeaver.model.DBUtils;
import org.jkiss.dbeaver.model.app.DBPDataSourceRegistry;
import org.jkiss.dbeaver.model.connection.DBPDriver;
import org.jkiss.dbeaver.model.exec.DBCExecutionContext;
import org.jkiss.dbeaver.model.exec.DBCExecutionContextDefaults;
import org.jkiss.dbeaver.model.runtime.DBRProgressMonitor;
import org.jkiss.dbeaver.model.sql.SQLDialect;
import org.jkiss.dbeaver.model.struct.DBSEntity;
import org.jkiss.dbeaver.model.struct.DBSObject;
import org.jkiss.dbeaver.model.struct.DBSObjectContainer;
import org.jkiss.dbeaver.model.struct.rdb.DBSCatalog;
import org.jkiss.dbeaver.model.struct.rdb.DBSSchema;
import org.jkiss.utils.CommonUtils;

public class CDSUtils {

    private static final Log log = Log.getLog(CDSUtils.class);

    /**
     * Only the driver decides: its parameter map must contain the cds-provider key, whatever the
     * value.
     */
    public static boolean isCDSDataSource(@NotNull DBPDataSourceContainer dataSource) {
        return dataSource.getDriver().getDriverParameters().containsKey(CDSConstants.DRIVER_PARAM_CDS_PROVIDER);
    }

    /**
     * The target must be a CDS connection. Each source entry then needs a non-empty id that is
     * unique, is not the target's own id and exists in the registry. The source must belong to
     * neither a CDS driver nor a container with a stored cds extension, and its mappings must pass
     * validateMappings.
     */
    public static void validateConfiguration(
        @NotNull DBPDataSourceRegistry registry,
        @NotNull DBPDataSourceContainer targetDataSource,
        @NotNull CDSDataSourceExtension configuration
    ) throws DBException {
        if (!isCDSDataSource(targetDataSource)) {
            throw new DBException("CDS configuration is only supported by CDS connections");
        }

        // Set.add returns false on the second entry with an id already seen.
        Set<String> sourceIds = new HashSet<>();
        for (CDSConfigDataSource source : configuration.getDataSources()) {
            String sourceId = requireValue(source.getDataSourceId(), "CDS source connection ID must be specified");
            if (!sourceIds.add(sourceId)) {
                throw new DBException("Duplicate CDS source connection '" + sourceId + "'");
            }
            if (sourceId.equals(targetDataSource.getId())) {
                throw new DBException("A CDS connection cannot reference itself as source connection '" + sourceId + "'");
            }
            DBPDataSourceContainer sourceDataSource = registry.getDataSource(sourceId);
            if (sourceDataSource == null) {
                throw new DBException("CDS source connection '" + sourceId + "' does not exist in this project");
            }
            // Either the driver marker or a stored cds extension is enough to reject a source.
            if (isCDSDataSource(sourceDataSource) || CDSDataSourceExtension.hasExtension(sourceDataSource)) {
                throw new DBException("CDS source connection '" + sourceId + "' cannot be another CDS connection");
            }
            validateMappings(source);
        }
    }

    /**
     * A catalog mapping is optional but, if present, needs both names. Each schema needs a
     * federated name. A null table list passes, while any null or empty listed table fails.
     */
    private static void validateMappings(@NotNull CDSConfigDataSource source) throws DBException {
        CDSConfigCatalog catalog = source.getCatalog();
        if (catalog != null) {
            requireValue(catalog.getSourceName(), "CDS catalog source name must be specified");
            requireValue(catalog.getFederatedName(), "CDS catalog name must be specified");
        }
        for (CDSConfigSchema schema : source.getSchemas().values()) {
            requireValue(schema.getFederatedName(), "CDS schema name must be specified");
            Collection<String> tables = schema.getTables();
            if (tables != null) {
                for (String table : tables) {
                    requireValue(table, "CDS table name must be specified");
                }
            }
        }
    }

    /**
     * Null and empty both fail; returning the value lets callers check and assign in one step.
     */
    private static String requireValue(@Nullable String value, @NotNull String message) throws DBException {
        if (CommonUtils.isEmpty(value)) {
            throw new DBException(message);
        }
        return value;
    }

    public static DBSObjectContainer getSchemaContainer(DBRProgressMonitor monitor, DBPDataSource dbDS) throws DBException {
        return getSchemaContainer(monitor, dbDS, null);
    }

    /**
     * Tries three candidates in turn: the named child if it is a DBSCatalog, then the default
     * catalog of the default execution context, then the data source itself if it is a container.
     * The chosen candidate's primary child type then decides whether it really holds schemas; null
     * means no schema level was found.
     */
    public static DBSObjectContainer getSchemaContainer(DBRProgressMonitor monitor, DBPDataSource dbDS, String catalogName) throws DBException {
        DBSObjectContainer container = null;
        if (!CommonUtils.isEmpty(catalogName) && dbDS instanceof DBSObjectContainer) {
            DBSObject catalog = ((DBSObjectContainer) dbDS).getChild(monitor, catalogName);
            if (catalog instanceof DBSCatalog) {
                container = (DBSObjectContainer) catalog;
            }
        }
        // Reached when no catalog was chosen above; missing context defaults or no default catalog
        // leave container null.
        if (container == null) {
            DBCExecutionContext defaultContext = dbDS.getDefaultInstance().getDefaultContext(monitor, true);
            DBCExecutionContextDefaults<?, ?> contextDefaults = defaultContext.getContextDefaults();
            if (contextDefaults != null) {
                DBSCatalog defaultCatalog = contextDefaults.getDefaultCatalog();
                if (defaultCatalog != null) {
                    container = defaultCatalog;
                }
            }
        }
        if (container == null && dbDS instanceof DBSObjectContainer) {
            container = (DBSObjectContainer) dbDS;
        }
        // Schema children keep the container, and entity children of a DBSCatalog switch back to
        // the data source when it is a container.
        if (container != null) {
            // Get entity container
            Class<? extends DBSObject> childType = container.getPrimaryChildType(monitor);
            // Catalog children are accepted only if some catalog has entities as its primary
            // children; catalogs that hold schemas, or no catalogs at all, give null.
            if (DBSCatalog.class.isAssignableFrom(childType)) {
                // Catalogs! No schemas then
                boolean catalogsContainEntities = false;
                for (DBSObject child : CommonUtils.safeCollection(container.getChildren(monitor))) {
                    if (child instanceof DBSObjectContainer && DBSEntity.class.isAssignableFrom(
                        ((DBSObjectContainer) child).getPrimaryChildType(monitor))) {
                        catalogsContainEntities = true;
                        break;
                    }
                }
                if (!catalogsContainEntities) {
                    // Catalogs hold no entities directly, so there is no schema container
                    container = null;
                }
            } else if (DBSSchema.class.isAssignableFrom(childType)) {
                // It is a schema, keep it
            } else if (DBSEntity.class.isAssignableFrom(childType) && container instanceof DBSCatalog && dbDS instanceof DBSObjectContainer) {
                // most probably we have DBSStructContainer:DBSEntity here
                // Use parent database schema cache instead
                container = (DBSObjectContainer) dbDS;
            } else {
                // Any other child type gives null, so callers see no schema level.
                log.debug("Cannot determine schema container for " + dbDS);
                container = null;
            }
        }
        return container;
    }

    /**
     * Returns an empty immutable list instead of null when no schema container is found.
     */
    @NotNull
    public static List<DBSObjectContainer> getAvailableSchemas(DBRProgressMonitor monitor, DBPDataSource dataSource, String catalogName) throws DBException {
        DBSObjectContainer schemaContainer = getSchemaContainer(monitor, dataSource, catalogName);
        return schemaContainer == null ? List.of() : getAvailableContainers(monitor, schemaContainer);
    }

    /**
     * Keeps container children that are neither system nor hidden, in the container's order. A
     * null child list returns an unmodifiable empty list; otherwise a new mutable list is built.
     */
    @NotNull
    public static List<DBSObjectContainer> getAvailableContainers(DBRProgressMonitor monitor, DBSObjectContainer container) throws DBException {
        Collection<? extends DBSObject> children = container.getChildren(monitor);
        if (children == null) {
            return List.of();
        }
        List<DBSObjectContainer> result = new ArrayList<>();
        for (DBSObject child : children) {
            if (child instanceof DBSObjectContainer) {
                if (DBUtils.isSystemObject(child) || DBUtils.isHiddenObject(child)) {
                    continue;
                }
                result.add((DBSObjectContainer) child);
            }
        }
        return result;
    }

    /**
     * Same filtering as getAvailableContainers, but for DBSEntity children.
     */
    @NotNull
    public static List<DBSEntity> getAvailableEntities(DBRProgressMonitor monitor, DBSObjectContainer container) throws DBException {
        Collection<? extends DBSObject> children = container.getChildren(monitor);
        if (children == null) {
            return List.of();
        }
        List<DBSEntity> result = new ArrayList<>();
        for (DBSObject child : children) {
            if (child instanceof DBSEntity) {
                if (DBUtils.isSystemObject(child) || DBUtils.isHiddenObject(child)) {
                    continue;
                }
                result.add((DBSEntity) child);
            }
        }
        return result;
    }

    /**
     * The prefix is the connected data source's default catalog name, or else the first word of
     * the trimmed driver name ('Foo Bar' gives 'Foo'). Only the prefix is escaped and
     * case-transformed; the source schema name is appended unchanged after an underscore.
     */
    public static String genSchemaName(CDSConfigDataSource[] dataSources, DBPDataSourceContainer ds, @Nullable String sourceSchemaName) {
        SQLDialect dialect = null;
        DBPDataSource extDataSource = ds.getDataSource();
        if (extDataSource != null) {
            dialect = extDataSource.getSQLDialect();
        }
        // Without a connected data source there is no dialect, so the generic one supplies the
        // identifier case.
        if (dialect == null) {
            dialect = new GenericSQLDialect();
        }
        DBPIdentifierCase identifierCase = dialect.storesUnquotedCase();

        {
            String prefix = getDefaultCatalogName(extDataSource);
            if (CommonUtils.isEmpty(prefix)) {
                DBPDriver driver = ds.getDriver();
                prefix = driver.getName().trim();
                int divPos = prefix.indexOf(' ');
                if (divPos != -1) {
                    prefix = prefix.substring(0, divPos);
                }
            }
            prefix = Objects.requireNonNull(CommonUtils.escapeIdentifier(prefix));
            String baseSchemaName = identifierCase.transform(prefix);
            if (sourceSchemaName != null) {
                baseSchemaName += "_" + sourceSchemaName;
            }
            // Candidates are base, base2, base3 and so on, never base1: if FOO_sales is taken in
            // any entry, FOO_sales2 is tried next. Matching is case-insensitive, and an empty
            // array returns the base at once.
            for (int i = 1; ; i++) {
                String schemaName = i == 1 ? baseSchemaName : baseSchemaName + i;
                boolean nameInUse = false;
                for (CDSConfigDataSource dataSource : dataSources) {
                    if (dataSource.isFederatedSchemaNameInUse(schemaName, null)) {
                        nameInUse = true;
                        break;
                    }
                }
                if (!nameInUse) {
                    return schemaName;
                }
            }
        }
    }

    /**
     * Returns null at the first missing step: no data source, no execution context, no context
     * defaults or no default catalog.
     */
    private static String getDefaultCatalogName(@Nullable DBPDataSource dataSource) {
        if (dataSource == null) {
            return null;
        }
        DBCExecutionContext context = DBUtils.getDefaultContext(dataSource, false);
        if (context == null) {
            return null;
        }
        DBCExecutionContextDefaults<?, ?> defaults = context.getContextDefaults();
        DBSCatalog catalog = defaults == null ? null : defaults.getDefaultCatalog();
        return catalog == null ? null : catalog.getName();
    }

}
