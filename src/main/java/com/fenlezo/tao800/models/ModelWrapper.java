/*
 * Holds a list of Serializable models and their paging values, with no logic.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.List;

public class ModelWrapper {
	public List<Serializable> models;
	public int pageIndex;
	public int pageSize;
	public boolean hasPage;
	public int pageCount;
}
