package com.solrinor.util;

/**
 * AppConfig under another name: Globals.x is the same static field or method as AppConfig.x.
 */
public class Globals extends AppConfig {
}
