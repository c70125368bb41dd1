/*
 * Enumerates command names; parse returns the constant whose name matches exactly,
 * case-sensitively, and Unknown for null or unmatched input.
 */
package com.amoad.amoadsdk;

enum CommandName {
	close,
	dialog,
	reload,
	toast,
	resize,
	ad,
	wall,
	Unknown;
	
	static CommandName parse(String name) {
		CommandName command;
		try {
			command = valueOf(name);
		} catch(Throwable e) {
			command = Unknown;
		}
		return command;
	}
}
