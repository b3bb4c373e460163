/*
 * Topic entry built from a JSON object through the base operation parsing.
 */
package com.fenlezo.zhe800.common.models.tens;

import unnamed.JsonObject2;

public class TenDealsTopic extends TenDealsOperation {

	public TenDealsTopic(JsonObject2 jo) throws Exception {
		super(jo);
	}

}
