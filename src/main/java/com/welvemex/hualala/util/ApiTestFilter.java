/*
 * Used with File.list or File.listFiles to keep only the saved replies of one service; the test is
 * a case-sensitive prefix match on the bare file name, and the directory is never looked at.
 */
package com.welvemex.hualala.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the saved test replies of one service: the files whose name starts with its name.
 */
final class ApiTestFilter implements FilenameFilter
{
	private String apiKey;

	ApiTestFilter(String apiKey)
	{
		this.apiKey = apiKey;
	}

	@Override
	public boolean accept(File dir, String name)
	{
		return name.startsWith(apiKey);
	}
}
