package com.nordetix.filterplugin;

public class FilterConstant {

	/**
	 * Shared name prefix, matching raw resources such as com_nordetix_filter_plugin_1.
	 */
	public static final String FILTER_CONFIG_FILE_PREFIX = "com_nordetix_filter_plugin_";
}
