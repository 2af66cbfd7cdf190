/*
 * Contract for a push provider: registration and unregistration, passing the registration id to a
 * backend, a production switch and a service name.
 */
package com.privenex.push;

import android.content.Context;

public interface IPushService {

	void register();
	
	void unRegister();
	
	void sendRegistrationIdToBackend();
	
	void setProduction(Context context, boolean mode);

	String getServiceName();
}
