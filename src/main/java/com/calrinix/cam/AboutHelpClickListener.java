/*
 * Opens the help screen when the attached view is clicked, building the intent from the about
 * activity's parentContext and starting it through the activity.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

class AboutHelpClickListener implements View.OnClickListener {

	AboutHelpClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		Intent help_Intent = new Intent();
		help_Intent.setClass(activity.parentContext, HelpActivity.class);
		activity.startActivity(help_Intent);
	}

	final AboutActivity activity;
}
