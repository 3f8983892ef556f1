/*
 * Shows a list of slides in an image slider, each with a caption and an image, and opens a slide's
 * link when it is tapped. newInstance stores the list in the arguments, and onCreateView reads it
 * back and builds one slider view per slide. Each view keeps its slide's link in its own bundle
 * under "extra". The fragment is the click listener for every slide, and onSliderClick reads the
 * link back from the tapped view's bundle.
 */
package com.garrefen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.energystar.app.R;
import com.garrefen.utility.Constants;

import java.util.ArrayList;

public class Frag_Demo_Slider extends Fragment implements BaseSliderView.OnSliderClickListener {

    ArrayList<Slide_Item> slides;
    /**
     * Only a loop variable; after onCreateView it holds the last slide.
     */
    Slide_Item currentSlide;
    private SliderLayout sliderLayout;

    /**
     * The list goes into the fragment's arguments, so a fragment that the system recreates gets it
     * back in onCreateView.
     */
    public static Frag_Demo_Slider newInstance(ArrayList<Slide_Item> lists) {
        Frag_Demo_Slider fragment = new Frag_Demo_Slider();
        Bundle args = new Bundle();
        args.putSerializable("slides", lists);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_frag_slider, container,false);

        sliderLayout = (SliderLayout) view.findViewById(R.id.slider);
        // The fragment must be built through newInstance, because the arguments are read here
        // without a check.
        slides = (ArrayList<Slide_Item>) getArguments().getSerializable("slides");

        for(int i=0; i<slides.size(); i++) {
            currentSlide = slides.get(i);
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView.description(currentSlide.getName());
            // The image address is a plain join of the base address and the slide's image value.
            textSliderView.image(Constants.IMAGE_URL + currentSlide.getImage());
            textSliderView.setScaleType(BaseSliderView.ScaleType.Fit);
            // Each slide gets its own bundle, so each keeps its own link.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra",currentSlide.getLink());
            textSliderView.setOnSliderClickListener(this);
            sliderLayout.addSlider(textSliderView);
        }

        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        return view;
    }

    @Override
    public void onSliderClick(BaseSliderView slider)
    {
        try {
            // If no installed app handles the link, the exception is caught and the tap only
            // prints a stack trace.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(slider.getBundle().getString("extra"))));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
