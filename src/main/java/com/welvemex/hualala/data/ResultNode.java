/*
 * Turns a Dataset's records into DataNode wrappers once, at construction; a null dataset gives an
 * empty list.
 */
package com.welvemex.hualala.data;

import com.welvemex.hualala.dataset.Dataset;
import com.welvemex.hualala.dataset.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a reply's dataset as DataNodes, in record order.
 */
public final class ResultNode {
	private final ArrayList children = new ArrayList();

	public ResultNode(Dataset dataset) {
		if (dataset != null) {
			for (Record record : (List<Record>) dataset.getRecords()) {
				children.add(new DataNode(record));
			}
		}
	}

	/** An ArrayList of DataNode. */
	public Object getChildren() {
		// Returns the live list, not a copy, so changes made by a caller show here too.
		return children;
	}
}
