package com.solrinor.util;

/**
 * NatDetector's detection addresses under another name: ServerConfig.x is the same static field as
 * NatDetector.x.
 */
public class ServerConfig extends NatDetector {
}
