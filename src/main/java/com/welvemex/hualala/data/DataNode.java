/*
 * Wraps one Record so callers read fields by name as plain values, with null for absent fields.
 */
package com.welvemex.hualala.data;

import com.welvemex.hualala.dataset.Record;

/**
 * One record of a reply, read field by field. A field the record lacks reads as null.
 */
public final class DataNode {
	private final Record record;

	public DataNode(Record record) {
		this.record = record;
	}

	/** The value of the field, or null when the record has no such field. */
	public Object getProperty(String name) {
		// Unlike the bean classes, which use toString() and "", this returns getValue() and null
		// for a missing field.
		return record.hasElement(name) ? record.getElement(name).getValue() : null;
	}

	/** Same as getProperty: a record's fields are its attributes too. */
	public Object getAttribute(String name) {
		return getProperty(name);
	}
}
