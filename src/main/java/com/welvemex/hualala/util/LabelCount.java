package com.welvemex.hualala.util;

public final class LabelCount
{
	public LabelCount(String label, int count)
	{
		this.label = label;
		this.count = count;
	}

	public String label = null;
	public int count = 0;
}
