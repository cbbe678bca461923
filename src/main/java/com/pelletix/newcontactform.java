package com.pelletix;

import android.support.v4.app.Fragment;

/**
 * Fragment without views or state; recreation relies on the no-argument constructor.
 */
public class newcontactform extends Fragment {
		// Required empty public constructor
		public newcontactform() {

		}
	}
