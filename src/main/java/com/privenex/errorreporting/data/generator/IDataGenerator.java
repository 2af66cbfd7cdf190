/*
 * Base type for turning a status event into an error-report record; the default generate builds
 * nothing and returns null.
 */
package com.privenex.errorreporting.data.generator;

import com.privenex.errorreporting.data.SyncErrorReportingData;
import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.status.SyncCycleInterface;

public abstract class IDataGenerator {
    public SyncErrorReportingData generate(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData) { return null; }
}
