/*
 * Support-library Fragment that adds no behavior; FileUploaderFragment extends it.
 */
package top.lorrotro.android.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
}
