/*
 * Holds the list of source configurations stored under the cds extension key of a data source
 * container. getExtension converts the stored map into this object, or starts empty, and then
 * renames clashing federated schema names. saveExtension writes the whole object back as a map, so
 * renames made on load are stored only after saveExtension.
 */
package com.renritor.model.cds.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jkiss.dbeaver.model.DBPDataSourceContainer;
import org.jkiss.dbeaver.model.data.json.JSONUtils;
import org.jkiss.utils.CommonUtils;

public class CDSDataSourceExtension {

    public static final String EXTENSION_ID = "cds";

    private final List<CDSConfigDataSource> dataSources = new ArrayList<>();

    /**
     * The cast is unchecked: the stored extension is read as a string-keyed map.
     */
    public static CDSDataSourceExtension getExtension(DBPDataSourceContainer ds) {
        CDSDataSourceExtension extension;
        Map<String, Object> node = (Map<String, Object>) ds.getExtension(EXTENSION_ID);
        if (node != null) {
            extension = JSONUtils.convertMapToObject(node, CDSDataSourceExtension.class);
        } else {
            extension = new CDSDataSourceExtension();
        }
        extension.resolveFederatedSchemaNameConflicts();
        return extension;
    }

    public static boolean hasExtension(DBPDataSourceContainer ds) {
        return ds.hasExtension(EXTENSION_ID);
    }

    public void saveExtension(DBPDataSourceContainer ds) {
        ds.setExtension(EXTENSION_ID, JSONUtils.convertObjectToMap(this));
    }

    /**
     * Returns a copy of the list as an array; the entries themselves are shared.
     */
    public CDSConfigDataSource[] getDataSources() {
        return dataSources.toArray(new CDSConfigDataSource[0]);
    }

    public CDSConfigDataSource getDataSource(String id) {
        for (CDSConfigDataSource dsc : dataSources) {
            if (dsc.getDataSourceId().equals(id)) {
                return dsc;
            }
        }
        return null;
    }

    /**
     * No duplicate check here; validateConfiguration rejects repeated ids.
     */
    public void addDataSource(CDSConfigDataSource dsConfig) {
        dataSources.add(dsConfig);
    }

    /**
     * Names are compared in lower case. Names used once are reserved first; then, for each
     * clashing name in list order, the first holder keeps it and later ones get base2, base3 and
     * so on, skipping reserved names. Example: A, a and A2 give counts a:2 and a2:1; A stays,
     * while a skips a2 and becomes a3.
     */
    private synchronized void resolveFederatedSchemaNameConflicts() {
        Map<String, Integer> nameCounts = new HashMap<>();
        for (CDSConfigDataSource dataSource : dataSources) {
            for (CDSConfigSchema schema : dataSource.getSchemas().values()) {
                if (!CommonUtils.isEmptyTrimmed(schema.getFederatedName())) {
                    nameCounts.merge(schema.getFederatedName().toLowerCase(Locale.ROOT), 1, Integer::sum);
                }
            }
        }

        Set<String> usedNames = new HashSet<>();
        for (Map.Entry<String, Integer> entry : nameCounts.entrySet()) {
            if (entry.getValue() == 1) {
                usedNames.add(entry.getKey());
            }
        }

        for (CDSConfigDataSource dataSource : dataSources) {
            for (CDSConfigSchema schema : dataSource.getSchemas().values()) {
                String baseName = schema.getFederatedName();
                if (CommonUtils.isEmptyTrimmed(baseName) || nameCounts.get(baseName.toLowerCase(Locale.ROOT)) == 1) {
                    continue;
                }
                String schemaName = baseName;
                int index = 2;
                while (!usedNames.add(schemaName.toLowerCase(Locale.ROOT))) {
                    schemaName = baseName + index;
                    index++;
                }
                schema.setFederatedName(schemaName);
            }
        }
    }

    /**
     * Removal matches by identity, since CDSConfigDataSource does not override equals.
     */
    public boolean removeDataSource(CDSConfigDataSource dsConfig) {
        return dataSources.remove(dsConfig);
    }
}
