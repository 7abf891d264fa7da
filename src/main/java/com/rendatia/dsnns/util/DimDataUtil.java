/*
 * Holds shared code-to-text lookup tables as public static sorted maps that any code can read or
 * change directly. They all start empty, and nothing here fills them.
 */
package com.rendatia.dsnns.util;

import java.util.SortedMap;
import java.util.TreeMap;

public class DimDataUtil {
	/**
	 * Each map is a TreeMap, so iteration returns keys in String order (for example "10" before
	 * "2"), and a put with a null key throws.
	 */
	public static SortedMap<String, String> billTypeMap = new TreeMap<String, String>();
	public static SortedMap<String, String> billStatusMap = new TreeMap<String, String>();
	public static SortedMap<String, String> billStatusLocalMap = new TreeMap<String, String>();
	public static SortedMap<String, String> billStatusServerMap = new TreeMap<String, String>();
	public static SortedMap<String, String> returnTypeMap = new TreeMap<String, String>();
	public static SortedMap<String, String> cIDTypeMap = new TreeMap<String, String>();
	public static SortedMap<String, String> mCodeLevelMap = new TreeMap<String, String>();
	public static SortedMap<String, String> destoryTypeMap = new TreeMap<String, String>();
	public static SortedMap<String, String> corpMap = new TreeMap<String, String>();
	public static SortedMap<String, String> deviceCorpMap = new TreeMap<String, String>();
	public static SortedMap<String, String> deviceTypeMap = new TreeMap<String, String>();
}
