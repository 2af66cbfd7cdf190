/* Stand-in for the play-services SDK class that the app's own copy of play-services parts (com.google.android.gms tree) uses; written from its callers. */
package com.google.android.gms.tagmanager;

import com.google.android.gms.internal.gtm.Macro;
import com.google.android.gms.internal.gtm.Value;

import java.util.Set;

interface FactoryProvider {
    ModelFactory getModelFactory();
    EvaluatorSource getEvaluatorSource();
}
