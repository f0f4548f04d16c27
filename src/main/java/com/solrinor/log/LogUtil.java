package com.solrinor.log;

/**
 * 同Logger
 */
public class LogUtil extends Logger {
}
