/*
 * Shows two images that zoom in together when the fragment's view is created; tapping the first
 * image replaces the contents of frame_container in the host activity with a Menulist fragment.
 */
package com.pelletix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class MainActivity extends Fragment implements Animation.AnimationListener{


    ImageView imgallocatta,imgcombo;

    public MainActivity() {
        // Empty constructor required for fragment subclasses
    }

    /**
     * One Animation instance drives both images, so they start and end together. This fragment is
     * registered as its listener, but all three callbacks are empty.
     */
    Animation animZoomIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.allacatta, container, false);

        imgallocatta = (ImageView) rootView.findViewById(R.id.allocatta);
        imgcombo = (ImageView) rootView.findViewById(R.id.combo);

        animZoomIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.zoom_in);

        animZoomIn.setAnimationListener(this);

        imgallocatta.startAnimation(animZoomIn);
        imgcombo.startAnimation(animZoomIn);


        // Only imgallocatta gets a click listener; imgcombo just animates.
        imgallocatta.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Fragment fragment = new Menulist();
                if (fragment != null) {
                    // The host must be a FragmentActivity with a frame_container view. The replace
                    // is not added to the back stack, so Back does not return to this fragment.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment).commit();
                } else {
                    // error in creating fragment
                    Log.e("MainActivity", "Error in creating fragment");
                }
            }
        });


        return rootView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
