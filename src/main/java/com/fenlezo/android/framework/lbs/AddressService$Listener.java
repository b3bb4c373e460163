/*
 * Receives the Address that AddressService.requestAddress resolves for a location.
 */
package com.fenlezo.android.framework.lbs;

public interface AddressService$Listener {
	void onAddressResolved(Address address);
}
