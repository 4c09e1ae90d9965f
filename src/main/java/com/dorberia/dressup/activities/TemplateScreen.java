/*
 * Shows template groups as tabs above a ViewPager2 and opens an editor for a chosen template.
 * onCreate inflates the layout by hand, checks each required view in turn and builds the binding.
 * It then resolves the category from intent extras and a stored preference, and observes the
 * TemplateViewModel's templates LiveData. Each non-null emission replaces the shared templates
 * field and installs a new pager adapter, tab listeners and a TabLayoutMediator. The adapter,
 * selectNextTab and openEditor all read templates and category, so they depend on onCreate having
 * run and on at least one emission having arrived.
 */
package com.dorberia.dressup.activities;

import app.listeners.ActivityCallback;
import app.listeners.BackgroundSpec;
import app.listeners.TemplateClickListener;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorberia.dressup.models.EditorDataModel;
import com.dorberia.dressup.models.S3ParentDataObject;
import com.dorberia.dressup.models.SingleS3DataObject;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.dressup.util.StorageUtils;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import navigation.TabNavigator;

import databinding.TemplateScreenBinding;

import fragments.ImageFragment;

import enums.ScreenType;

import config.ConfigCache;

import viewmodels.TemplateViewModel;

import java.util.List;

public class TemplateScreen extends BackgroundSpec implements TabNavigator{

    public TemplateScreenBinding binding;
    public String category;
    public List<S3ParentDataObject> templates;
    /**
     * Built in onCreate with WRITE_EXTERNAL_STORAGE on API 29 and below, and with an empty
     * permission array on newer releases.
     */
    public MultiplePermissionsRequester permissionsRequester = null;

    public int currentTab=DEFAULT_POSITION;
    public static final int DEFAULT_POSITION=0;

    public TemplateScreen() {
        ScreenType screenType = ScreenType.INTERNET_BROADCAST;
    }

    /**
     * The config is saved before the default back handling. binding is null here if onCreate threw
     * before building it, hence the check.
     */
    @Override
    public final void onBackPressed() {
        ConfigCache.save(this);
        super.onBackPressed();
        if (binding!=null)
            binding.relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Category "PS" opens ImageOverlayActivity with the plain path plus extension as the "data"
     * string; any other category opens EditorScreen with an EditorDataModel holding two derived
     * paths. For example, path "a/b/" and ext ".png" give "a/b/Background.png" and
     * "a/b/Foreground.png". category must be non-null, which onCreate guarantees by turning null
     * into "".
     */
    public final void openEditor(SingleS3DataObject data) {
        StorageUtils.Entry entry = StorageUtils.DEFAULT_ENTRY;
        String backgroundPath = data.getPath() + "Background" + data.getExt();
        String foregroundPath = data.getPath() + "Foreground" + data.getExt();
        Intent intent;
        if (category.equals("PS")) {
            intent = new Intent(TemplateScreen.this, ImageOverlayActivity.class);
            intent.putExtra("data", data.getPath() + data.getExt());
        } else {
            intent = new Intent(TemplateScreen.this, EditorScreen.class);
            EditorDataModel model = new EditorDataModel("", 2, true, backgroundPath, foregroundPath);
            intent.putExtra("data", model);
        }
        ConfigCache.save(this);
        startActivity(intent);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK_INT <= Q means API 29 and below get the storage write permission; later releases
        // request nothing.
        String[] permissions =Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q?new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}:new String[]{};
        permissionsRequester=new MultiplePermissionsRequester(this,permissions);
        View root = getLayoutInflater().inflate(R.layout.activity_select_image, null, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.banner;
        // Each level sets missingId to the next view before looking it up, so a failed lookup
        // leaves missingId naming exactly that view for the exception below. banner and the two
        // coordinator layouts are only checked for presence and are not kept in the binding.
        if (root.findViewById(R.id.banner) != null) {
            missingId = R.id.frag_container;
            FrameLayout fragContainer = root.findViewById(R.id.frag_container);
            if (fragContainer != null) {
                missingId = R.id.ic_back;
                ImageView icBack = root.findViewById(R.id.ic_back);
                if (icBack != null) {
                    missingId = R.id.myCoordinatorLayout;
                    if (root.findViewById(R.id.myCoordinatorLayout) != null) {
                        missingId = R.id.myCoordinatorLayout2;
                        if (root.findViewById(R.id.myCoordinatorLayout2) != null) {
                            missingId = R.id.relativeLayout;
                            RelativeLayout relativeLayout = root.findViewById(R.id.relativeLayout);
                            if (relativeLayout != null) {
                                missingId = R.id.tab_layout;
                                TabLayout tabLayout = root.findViewById(R.id.tab_layout);
                                if (tabLayout != null) {
                                    missingId = R.id.viewPager;
                                    ViewPager2 viewPager = root.findViewById(R.id.viewPager);
                                    if (viewPager != null) {
                                        // Assumes the layout's root element is a ConstraintLayout;
                                        // any other root type throws ClassCastException here.
                                        ConstraintLayout rootLayout = (ConstraintLayout) root;
                                        binding = new TemplateScreenBinding(rootLayout, fragContainer, icBack, relativeLayout, tabLayout, viewPager);
                                        setContentView(rootLayout);
                                        setupScreen();
                                        // The "Category" extra can be overridden: when a
                                        // "SaveScreen" extra is present and the IS_PHOTOSHOOT
                                        // preference is 1, the category becomes "PS" whatever was
                                        // passed.
                                        category = getIntent().getStringExtra("Category");
                                        if(getIntent().getStringExtra("SaveScreen")!=null)
                                        {
                                            if(PrefsManager.getInstance().preferences.getInt("IS_PHOTOSHOOT",0)==1)
                                                category="PS";

                                        }
                                        if(category!=null&&category.equals("PS")) {
                                            ScreenType screenType = ScreenType.INTERNET_BROADCAST;
                                        }

                                        // Normalising null to "" keeps the equals("PS") calls in
                                        // openEditor and createFragment from throwing.
                                        if(category==null)
                                            category="";
                                        SdkHelper.getInstance().register(new ActivityCallback(this, 2));

                                        TemplateViewModel viewModel=new ViewModelProvider(this).get(TemplateViewModel.class);
                                        // The ViewModel outlives configuration changes, so the
                                        // LiveData is created only when absent. An already loaded
                                        // list is delivered again to this new observer once the
                                        // activity is started.
                                        if (viewModel.templates == null)
                                            viewModel.templates = new MutableLiveData<>();
                                        viewModel.templates.observe(this, observer->{

                                            // Null emissions are ignored. Every non-null one
                                            // builds a fresh adapter and adds another tab
                                            // listener, page callback and mediator.
                                            if (observer!=null)
                                            {
                                                templates = observer;
                                                FragmentStateAdapter fragmentStateAdapter = new TemplatePagerAdapter(getSupportFragmentManager(), getLifecycle());
                                                binding.viewPager.setAdapter(fragmentStateAdapter);
                                                // Swiping is disabled, so the page changes only
                                                // through tab selection or setCurrentItem. An
                                                // offscreen limit of 1 keeps one neighbouring page
                                                // alive on each side.
                                                binding.viewPager.setUserInputEnabled(false);
                                                binding.viewPager.setOffscreenPageLimit(1);
                                                binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                                    @Override
                                                    public void onTabSelected(final TabLayout.Tab tab) {
                                                        binding.viewPager.setCurrentItem(tab.getPosition());
                                                    }

                                                    @Override
                                                    public void onTabUnselected(TabLayout.Tab tab) {

                                                    }

                                                    @Override
                                                    public void onTabReselected(TabLayout.Tab tab) {

                                                    }
                                                });

                                                // Mirrors pager position back onto the tab strip so
                                                // tab selection and page stay in step.
                                                binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                                    @Override
                                                    public void onPageSelected(int position) {
                                                        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position));
                                                    }
                                                });
                                                // Creates one tab per adapter item, titled from the
                                                // template at the same index. attach must come after
                                                // setAdapter, because TabLayoutMediator refuses to
                                                // attach to a pager without an adapter.
                                                new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                                                        (tab, position) -> tab.setText(templates.get(position).getTabTitle())).attach();


                                            }

                                        });
                                        binding.icBack.setOnClickListener(new TemplateClickListener(this,7));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null; the message carries the
        // resource name of that view.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
    /**
     * Reads the outer templates and category fields at call time rather than copying them, so it
     * sees whatever the latest emission stored.
     */
    public final class TemplatePagerAdapter extends FragmentStateAdapter {

        public TemplatePagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public final Fragment createFragment(int position) {
            // Each page receives its template group as "list", "overlay" true only for category
            // "PS", and the premium flag as it stands when the fragment is created.
            S3ParentDataObject args =templates.get(position);
            boolean isOverlay = category.equals("PS");
            Fragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("overlay", isOverlay);
            bundle.putParcelable("list", args);
            bundle.putBoolean("isPremiumWhenStart", ConfigCache.isPremium());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public final int getItemCount() {
            // The page count equals the number of template groups, which also fixes the number of
            // tabs the mediator creates.
            return templates.size();
        }
    }

    /**
     * Advances to the following tab; selecting it fires onTabSelected, which moves the pager. With
     * 3 templates and tab 2 selected, the next index is 3, which is not below 3, so nothing
     * changes. With no tab selected, the position is -1 and tab 0 is chosen.
     */
    @Override
    public final void selectNextTab() {
        TabLayout tabLayout = binding.tabLayout;
        int nextTabIndex = tabLayout.getSelectedTabPosition() + 1;

        if (nextTabIndex < templates.size()) {
            TabLayout.Tab nextTab = tabLayout.getTabAt(nextTabIndex);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

            if (nextTab != null) {
                nextTab.select();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // The Up/Home item goes through the same path as a back press, and the item is still
        // passed to the superclass for its return value.
        if (itemId == android.R.id.home) {

            // Respond to the action bar's Up/Home button
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
