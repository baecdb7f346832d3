/*
 * Contract for schema info: the configured data source and schema, plus the federated name used as
 * the cache key.
 */
package com.renritor.model.cds.model;

import com.renritor.model.cds.config.CDSConfigDataSource;
import com.renritor.model.cds.config.CDSConfigSchema;

public interface CDSSchemaInfo {

    CDSConfigDataSource getConfigDataSource();

    CDSConfigSchema getConfigSchema();

    String getFederatedSchemaName();

}
