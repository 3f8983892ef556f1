/*
 * Builds the home screen: one dashboard request fills a slider, a horizontal row of latest items,
 * a three-column featured grid and a horizontal category row, while a native ad loads into its own
 * container. onCreateView locks the orientation and starts the ad load, and when online it also
 * starts HomeLoadTask. The task parses four arrays from the reply into the list fields, then
 * bindAdapters attaches adapters and adds the slider fragment. onAdLoaded fills the ad layout
 * through inflateAd, and onDestroyView undoes the orientation lock, cancels the task and tears the
 * ad down. The two section titles open More_Act, told apart by the "which" extra.
 */
package com.garrefen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.energystar.app.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.garrefen.utility.Constants;
import com.garrefen.utility.ItemOffset_Decoration;
import com.garrefen.utility.Json_Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_Home extends Fragment {

    RecyclerView latestList, featuredList, categoryList;
    TextView latestTitle, popularTitle;
    Mov_Adap_Back latestAdapter;
    Mov_Adap_Home homeAdapter;
    Cat_Adap_Front categoryAdapter;
    /**
     * Created empty in each onCreateView and filled only by HomeLoadTask, so a new view never
     * shows items from an old one.
     */
    ArrayList<Mov_Item> latestMovies, featuredMovies;
    ArrayList<Cat_Item> categories;
    ArrayList<Slide_Item> slides;

    private static String exampleValue = "EXAMPLE";

    /**
     * The activity's fragment manager, not a child one, so the slider fragment is placed in the
     * activity's container.
     */
    private FragmentManager fragmentManager;
    private AVLoadingIndicatorView loadingIndicator;

    /**
     * Holds the inflated ad layout that inflateAd fills in.
     */
    @Nullable
    private LinearLayout adContainer;
    @Nullable
    private LinearLayout adChoicesContainer;

    private NestedScrollView scrollView;

    private NativeAd nativeAd;
    /**
     * Created at most once per view; the null check in onAdLoaded keeps a second load from adding
     * a second one.
     */
    private AdChoicesView adChoicesView;
    private HomeLoadTask homeLoadTask;

    /**
     * The orientation the activity requested before this view locked it, put back in
     * onDestroyView.
     */
    private int savedOrientation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.act_frag_home, container, false);

        if (getActivity() != null) {
            // The requested orientation is saved first, then fixed to ignore the sensor while the
            // home view exists.
            savedOrientation = getActivity().getRequestedOrientation();
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.progressBar);
        LinearLayout nativeAdContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
        // The ad layout is inflated without attaching, so it takes the holder's layout params, and
        // is then added once by addView.
        adContainer = (LinearLayout) inflater.inflate(R.layout.act_nat_ads_layout, nativeAdContainer, false);
        nativeAdContainer.addView(adContainer);
        adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
        nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("Pesan","Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Pesan", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Only the current ad is drawn: once a new view has made a new ad, a callback from
                // the old one finds nativeAd different and returns.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (adContainer == null) {
                    return;
                }
                // Any earlier registration of the ad's views is released before inflateAd
                // registers them again.
                nativeAd.unregisterView();
                // The container is looked up in the root view and can be null if the layout lacks
                // it, so the AdChoices view is added only when both checks pass.
                if (adChoicesView == null && adChoicesContainer != null) {
                    adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                inflateAd(nativeAd, adContainer, getActivity());

                // Returning false lets the ad library still handle the touch; the listener only
                // logs which part was pressed on ACTION_DOWN.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            int viewId = v.getId();
                            if(viewId == R.id.native_ad_call_to_action) {
                                Log.d("Log Pesan","Call to action button clicked");
                            } else if(viewId == R.id.native_ad_media) {
                                Log.d("Log Pesan","Main image clicked");
                            } else {
                                Log.d("Log Pesan","Other ad component clicked");
                            }
                        }

                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("Pesan", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("Pesan", "Native ad impression logged!");
            }
        });

        // Loading is asynchronous; the result arrives through the listener above, possibly after
        // the dashboard data.
        nativeAd.loadAd();

        latestList = (RecyclerView) rootView.findViewById(R.id.rv_latest);
        featuredList = (RecyclerView) rootView.findViewById(R.id.rv_featured);
        categoryList = (RecyclerView) rootView.findViewById(R.id.rv_category);
        latestTitle = (TextView) rootView.findViewById(R.id.textLatest);
        popularTitle = (TextView) rootView.findViewById(R.id.textPopular);

        categories = new ArrayList<>();
        latestMovies = new ArrayList<>();
        featuredMovies = new ArrayList<>();
        slides = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();

        latestList.setHasFixedSize(false);
        // Nested scrolling is off so the outer scroll view moves all three lists together instead
        // of each list taking the scroll.
        latestList.setNestedScrollingEnabled(false);
        latestList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // One decoration object is shared by all three lists, giving them the same item offset.
        ItemOffset_Decoration decoration = new ItemOffset_Decoration(getActivity(), R.dimen.item_offset);
        latestList.addItemDecoration(decoration);

        featuredList.setHasFixedSize(false);
        featuredList.setNestedScrollingEnabled(false);
        // The featured grid is fixed at three columns and is not read from resources.
        featuredList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        featuredList.addItemDecoration(decoration);

        categoryList.setHasFixedSize(false);
        categoryList.setNestedScrollingEnabled(false);
        categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryList.addItemDecoration(decoration);

        // When offline only a toast is shown; no task runs, so the spinner and scroll view keep
        // the visibility their layout gives them.
        if (Json_Utils.isNetworkAvailable(getActivity())) {
            homeLoadTask = new HomeLoadTask();
            homeLoadTask.execute(Constants.DASHURL);
        } else{
            showToast(getString(R.string.conne_msg1));
        }


        latestTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), More_Act.class);
                // The string extra tells More_Act which title was tapped: "0" here, "1" for the
                // popular title.
                intent.putExtra("which", "0");
                startActivity(intent);
            }
        });

        popularTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), More_Act.class);
                intent.putExtra("which", "1");
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Restores the orientation saved in onCreateView. Also destroys the ad and drops its views, so
     * a late onAdLoaded returns early, and cancels the dashboard request, so its reply is dropped;
     * the next view loads both again.
     */
    @Override
    public void onDestroyView() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(savedOrientation);
        }
        if (homeLoadTask != null) {
            homeLoadTask.cancel(true);
        }
        nativeAd.destroy();
        adChoicesContainer = null;
        adContainer = null;
        adChoicesView = null;
        super.onDestroyView();
    }

    /**
     * Static and reads no fields, so it works on whatever layout and ad it is given; adView must
     * contain each native_ad_ view id looked up below.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        final MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);

        // The media listener only logs playback and fullscreen events.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(Frag_Home.class.toString(), "MediaViewEvent: Completed");
            }
        });


        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        // Text fields take the ad's values as given, with the advertiser name used as the title.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the ad layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the icon, the media and the call-to-action button react to taps; the title, body
        // and labels do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Registration ties the ad's impression and click handling to adView, with the media and
        // icon views given their own roles.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // The tags mark each view with the ad part it shows.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Each call builds new adapters over the current lists, so it must run after parsing has
     * filled them.
     */
    private void bindAdapters() {
        latestAdapter = new Mov_Adap_Back(getActivity(), latestMovies);
        latestList.setAdapter(latestAdapter);
        homeAdapter = new Mov_Adap_Home(getActivity(), featuredMovies);
        featuredList.setAdapter(homeAdapter);
        categoryAdapter = new Cat_Adap_Front(getActivity(), categories);
        categoryList.setAdapter(categoryAdapter);

        // The slider fragment is added only when there is at least one slide. It goes through the
        // activity's fragment manager into R.id.ContainerSlider, also when the reply arrives after
        // the activity saved its state: a restored home loads its slides again.
        if (!slides.isEmpty()) {
            Frag_Demo_Slider demo_slider = Frag_Demo_Slider.newInstance(slides);
            fragmentManager.beginTransaction().replace(R.id.ContainerSlider, demo_slider).commitAllowingStateLoss();
        }
    }

    public void showToast(String toast) {
        Toast.makeText(getActivity(), toast, Toast.LENGTH_LONG).show();
    }

    /**
     * Runs the dashboard request; onPreExecute and parseResponse touch views, so it must be
     * started from the main thread, as onCreateView does.
     */
    class HomeLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The whole scroll view is hidden while loading, so no section shows half-filled.
            loadingIndicator.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... strings) {
            return fetchInBackground(strings);
        }

        @Override
        protected void onPostExecute(String jsonString) {
            parseResponse(jsonString);
        }

        protected String fetchInBackground(String... strings) {
            // Only the first address is used, so execute must be given one.
            return Json_Utils.getJSONString(strings[0]);
        }

        protected void parseResponse(String jsonString) {
            super.onPostExecute(jsonString);
            // The spinner is hidden and the content shown before the reply is checked, so the
            // screen appears even when the reply is empty.
            loadingIndicator.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            if (jsonString != null && jsonString.length() != 0) {
                // One try covers all four arrays, so a failure stops the later ones: with
                // "recommovie" missing, slides and latest items are filled, featured and
                // categories stay empty, and bindAdapters still runs.
                try {
                    JSONObject mainJson = new JSONObject(jsonString);

                    // Unlike the category screen's reply, "MOV" here is an object holding four
                    // named arrays.
                    JSONObject jsonMov = mainJson.getJSONObject("MOV");

                    JSONArray jsonArraySlide = jsonMov.getJSONArray("slidelist");

                    for (int i = 0; i < jsonArraySlide.length(); i++) {
                        JSONObject objJson = jsonArraySlide.getJSONObject(i);
                        Slide_Item objItem = new Slide_Item();
                        objItem.setName(objJson.getString("home_title"));
                        // The slider fragment later joins the banner value to the image base
                        // address.
                        objItem.setImage(objJson.getString("home_banner"));
                        objItem.setLink(objJson.getString("home_url"));

                        slides.add(objItem);
                    }

                    JSONArray jsonArrayLatest = jsonMov.getJSONArray("movieupdate");

                    for (int j = 0; j < jsonArrayLatest.length(); j++) {
                        JSONObject objJson = jsonArrayLatest.getJSONObject(j);

                        Mov_Item objItemLatest = new Mov_Item();

                        objItemLatest.setId(objJson.getInt("id"));
                        objItemLatest.setMovTitle(objJson.getString("channel_title"));
                        objItemLatest.setMoveRating(objJson.getString("channel_rating"));
                        objItemLatest.setMovTrailer(objJson.getString("channel_trailer"));
                        objItemLatest.setMovQuality(objJson.getString("quality"));
                        // Latest items carry a background value, while featured items below carry
                        // a thumbnail as their image.
                        objItemLatest.setMovBackgroud(objJson.getString("background"));

                        latestMovies.add(objItemLatest);
                    }

                    JSONArray jsonArrayFeatured = jsonMov.getJSONArray("recommovie");

                    for (int j = 0; j < jsonArrayFeatured.length(); j++) {
                        JSONObject objJson = jsonArrayFeatured.getJSONObject(j);

                        Mov_Item objItemFeatured = new Mov_Item();

                        objItemFeatured.setId(objJson.getInt("id"));
                        objItemFeatured.setMovTitle(objJson.getString("channel_title"));
                        objItemFeatured.setMoveRating(objJson.getString("channel_rating"));
                        objItemFeatured.setMovTrailer(objJson.getString("channel_trailer"));
                        objItemFeatured.setMovQuality(objJson.getString("quality"));
                        objItemFeatured.setMovImage(objJson.getString("channel_thumbnail"));

                        featuredMovies.add(objItemFeatured);
                    }

                    JSONArray jsonArrayCategory = jsonMov.getJSONArray("listkate");

                    for (int k = 0; k < jsonArrayCategory.length(); k++) {
                        JSONObject objJson = jsonArrayCategory.getJSONObject(k);

                        Cat_Item objItem = new Cat_Item();

                        objItem.setCategoryId(objJson.getInt("cid"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryImage(objJson.getString("category_image"));

                        categories.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Also runs after a partial parse, showing whatever was read before the failure.
                bindAdapters();
            } else {
                // A null or empty reply only shows a toast; no adapters are set and no slider is
                // added.
                showToast(getString(R.string.nodata));
            }
        }
    }
}
