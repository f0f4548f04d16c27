/*
 * A Parcelable creator that rebuilds CgyScrollView.SavedState from a parcel and makes arrays of
 * it. The untyped interface methods forward to the typed ones.
 */
package com.solrinor.activity.base;

import android.os.Parcel;
import android.os.Parcelable;

class SavedStateCreator implements Parcelable.Creator
{

	@Override
	public Object createFromParcel(Parcel stream) {
		return createSavedState(stream);
	}

	@Override
	public Object[] newArray(int size) {
		return createSavedStateArray(size);
	}
    
	public CgyScrollView.SavedState createSavedState(Parcel stream) {			
		return new CgyScrollView.SavedState(stream);
		
     }
     
	public CgyScrollView.SavedState[] createSavedStateArray(int size) {			
		 // The array starts with every element null.
		 return new CgyScrollView.SavedState[size];
     }
};
