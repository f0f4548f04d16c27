package com.solrinor.util;

/**
 * NatDetector's detection addresses under another name: DetectionServerConfig.x is the same static field as
 * NatDetector.x.
 */
public class DetectionServerConfig extends NatDetector {
}
