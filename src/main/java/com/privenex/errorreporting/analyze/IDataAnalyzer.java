/*
 * Base for analyzers that turn the current sync status and its data into a
 * SyncDataAnalyzer.DataCommand.
 */
package com.privenex.errorreporting.analyze;

import com.privenex.errorreporting.data.SyncStatusData;
import com.privenex.errorreporting.status.SyncCycleInterface;

public abstract class IDataAnalyzer {
    public abstract SyncDataAnalyzer.DataCommand analyze(SyncCycleInterface.SyncStatus pCurrentStatus, SyncStatusData pCurrentStausData);
}
