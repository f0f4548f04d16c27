package com.solrinor.util;

/**
 * NatDetector's detection addresses under another name: DetectionConfig.x is the same static field as
 * NatDetector.x.
 */
public class DetectionConfig extends NatDetector {
}
