package com.solrinor.util;

/**
 * 同com.solrinor.log.Logger
 */
public class Logger extends com.solrinor.log.Logger {
}
