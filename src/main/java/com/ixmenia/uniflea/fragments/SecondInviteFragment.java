/*
 * Shows one fixed layout and nothing more; the view is inflated unattached, because the fragment
 * framework adds it to the container.
 */
package com.ixmenia.uniflea.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmenia.uniflea.R;

public class SecondInviteFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_secon_invite, container, false);
  }
}
