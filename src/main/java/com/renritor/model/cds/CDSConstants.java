/*
 * Shared string keys: the calcite provider and driver ids, and the driver parameter that CDSUtils
 * looks for.
 */
package com.renritor.model.cds;

public class CDSConstants {

    public static final String CDS_PROVIDER_CALCITE = "cds.calcite";
    public static final String CDS_DRIVER_CALCITE = "cds-calcite";

    public static final String DRIVER_PARAM_CDS_PROVIDER = "cds-provider";
}
