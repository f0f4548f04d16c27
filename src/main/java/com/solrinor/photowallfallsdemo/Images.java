package com.solrinor.photowallfallsdemo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures the photo wall hands to ImageDetailsActivity, in the wall's order.
 */
public class Images {

	public static List<String> imagePaths = new ArrayList<String>();
}
