/*
 * An empty Fragment with no view or behaviour of its own.
 */
package com.eltara.easylife.fragment;

import android.support.v4.app.Fragment;

public class StudyFragment extends Fragment{
}
