package com.solrinor.util;

/**
 * VersionUtil under another name.
 */
public class VersionUtils extends VersionUtil {
}
