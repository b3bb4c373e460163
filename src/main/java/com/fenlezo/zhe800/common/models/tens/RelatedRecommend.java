/*
 * Recommendation entry parsed exactly like its base operation model, adding no fields.
 */
package com.fenlezo.zhe800.common.models.tens;

import java.io.Serializable;

public class RelatedRecommend extends TenDealsOperation implements Serializable {

	public RelatedRecommend(Object obj) throws Exception {
		super(obj);
	}

}
