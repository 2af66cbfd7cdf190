/* Stand-in for the play-services SDK class that the app's renamed copy (com.fenmevan tree) uses; written from its callers. */
package com.fenmevan.biii.aiii.tagmanager;

import com.fenmevan.biii.aiii.internal.gtm.Macro;
import com.fenmevan.biii.aiii.internal.gtm.Value;

import java.util.Set;

interface RuleEntry {
}
