/*
 * Runs the main screen: onCreate calls init, which builds the data sources, drawer, header,
 * message count, pager and switch state, then setListeners, and only then sets the add button,
 * switch and tutorial for the page shown. The tab fragments are made by the pager adapter, but
 * this class reaches them only through the fields filled in onAttachFragment, which reloadFragment
 * and the switch listener read after a null check. Child screens are started with request codes 3,
 * 4, 5, 7, 8 and 9. onActivityResult turns each matching result code into a header refresh, a new
 * message count, a fragment reload or finish.
 */
package com.elsalia.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.elsalia.R;
import com.elsalia.activity.action.NewActionActivity;
import com.elsalia.activity.costs.NewCostActivity;
import com.elsalia.activity.menu.AccountActivity;
import com.elsalia.activity.menu.ConfigurationActivity;
import com.elsalia.activity.menu.ExportFieldBookActivity;
import com.elsalia.activity.menu.FarmActivity;
import com.elsalia.activity.menu.MarketplaceActivity;
import com.elsalia.activity.menu.VademecumActivity;
import com.elsalia.activity.message.MessagesActivity;
import com.elsalia.activity.parcels.CropActivity;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityMainBinding;
import com.elsalia.databinding.LayoutActivityMainNavigationViewHeaderBinding;
import com.elsalia.fragment.ActionsFragment;
import com.elsalia.fragment.CostsFragment;
import com.elsalia.fragment.CropsFragment;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.TutorialUtils;
import com.elsalia.util.UserUtils;

/**
 * Main screen: three tabs (actions, crops, costs), an add button for the tab shown and a drawer
 * with the farm, the campaign and the other screens. The child screens report their changes with
 * the result codes handled in onActivityResult, and the tab concerned is reloaded.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Pager positions. getItem, the add button, updateTabViews and initTutorial all switch on
     * them, so a new tab needs a case in each and a larger getCount.
     */
    private static final int ACTIONS_TAB = 0;
    private static final int CROPS_TAB = 1;
    private static final int COSTS_TAB = 2;

    /**
     * Views of activity_main, set in onCreate before init or setListeners reads them.
     */
    private ActivityMainBinding binding;
    /**
     * Drawer header views, inflated in init; updateHeader writes the farm and campaign into them.
     */
    private LayoutActivityMainNavigationViewHeaderBinding headerBinding;

    /**
     * Created first in init, because updateHeader and updateMessagesCount, both called later in
     * init, read from them.
     */
    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;

    // Set in onAttachFragment, also for the fragments restored after a recreation.
    private ActionsFragment actionsFragment;
    /**
     * Each stays null until the pager attaches that fragment, so every use in this class checks
     * for null first.
     */
    private CropsFragment cropsFragment;
    private CostsFragment costsFragment;

    /**
     * Base title of the messages item, read once before any count is added, so updateMessagesCount
     * builds its text from it and not from a title that already has a count; with base T and 3
     * unread messages the item shows "T (3)".
     */
    private CharSequence messagesTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        init();
        setListeners();
        // The page change listener runs only on later page changes, so the page shown at start
        // gets its add button, switch and tutorial here.
        updateTabViews(binding.activityMainViewPager.getCurrentItem());
        initTutorial(binding.activityMainViewPager.getCurrentItem());

        // A tapped "marketplace" notification reaches here through the splash screen.
        if (savedInstanceState == null && "marketplace".equals(getIntent().getStringExtra("type"))) {
            startActivity(new Intent(this, MarketplaceActivity.class));
        }
    }

    public void init() {
        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);

        // The toolbar becomes the action bar before the toggle is built on it.
        setSupportActionBar(binding.activityMainToolbar);
        // No open/close descriptions are passed, so the toolbar keeps the navigation description
        // set in the layout.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.activityMainDrawerLayout, binding.activityMainToolbar, 0, 0);
        // As a drawer listener, the toggle moves its icon with the drawer.
        binding.activityMainDrawerLayout.addDrawerListener(toggle);
        // FarmActivity saves the farm once it has been left, so the header is read again whenever the drawer moves.
        binding.activityMainDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                updateHeader();
            }
        });
        // Matches the icon to the drawer's present state, open or closed.
        toggle.syncState();

        // Inflated with the navigation view as parent for its layout parameters but not attached;
        // addHeaderView attaches it.
        headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_activity_main_navigation_view_header, binding.activityMainNavigationView, false);
        binding.activityMainNavigationView.addHeaderView(headerBinding.getRoot());
        updateHeader();

        // Read here, before updateMessagesCount changes the title.
        messagesTitle = binding.activityMainNavigationView.getMenu().findItem(R.id.nav_messages).getTitle();
        updateMessagesCount();

        // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for
        // that position, so restored fragments are reused after a recreation and never pass
        // through getItem; this is why the references come from onAttachFragment.
        binding.activityMainViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case CROPS_TAB:
                        return new CropsFragment();
                    case COSTS_TAB:
                        return new CostsFragment();
                    // ACTIONS_TAB, and any other position, falls to default.
                    default:
                        return new ActionsFragment();
                }
            }

            @Override
            public int getCount() {
                // Must equal the number of tab constants and of tabs in the layout.
                return 3;
            }
        });

        // A missing preference reads as the chart value, so the switch starts off. It is set
        // before setListeners adds the change listener, so this does not write the preference back
        // or redraw the costs fragment.
        binding.activityMainSwVisualization.setChecked(CostsFragment.LIST_VISUALIZATION.equals(
                SharedPreferencesUtils.getString(R.string.finance_module_prefs, R.string.key_finance_module_visualization, CostsFragment.CHART_VISUALIZATION)));
    }

    public void setListeners() {
        // onNavigationItemSelected below handles the drawer menu.
        binding.activityMainNavigationView.setNavigationItemSelectedListener(this);

        // The tabs come from the layout, so pager and tabs are joined both ways by hand.
        binding.activityMainViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.activityMainTabLayout));
        binding.activityMainTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.activityMainViewPager));
        // Added alongside the tab sync listener: each page change updates the add button and
        // switch, then shows the new page's tutorial.
        binding.activityMainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabViews(position);
                initTutorial(position);
            }
        });

        binding.activityMainFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code tells onActivityResult which fragment to reload: 4 for actions,
                // 5 for crops, 3 for costs.
                switch (binding.activityMainViewPager.getCurrentItem()) {
                    case ACTIONS_TAB:
                        // NewActionActivity passes 41 up when an action is saved.
                        startActivityForResult(new Intent(MainActivity.this, NewActionActivity.class), 4);
                        break;
                    case CROPS_TAB:
                        Intent intent = new Intent(MainActivity.this, CropActivity.class);
                        intent.putExtra("bundleOperation", "new");
                        startActivityForResult(intent, 5);
                        break;
                    case COSTS_TAB:
                        // NewCostActivity passes 31 up when a cost is saved.
                        startActivityForResult(new Intent(MainActivity.this, NewCostActivity.class), 3);
                        break;
                }
            }
        });

        binding.activityMainSwVisualization.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked stores the list value and unchecked the chart value; init reads this
                // value back to set the switch.
                SharedPreferencesUtils.saveString(R.string.finance_module_prefs, R.string.key_finance_module_visualization,
                        isChecked ? CostsFragment.LIST_VISUALIZATION : CostsFragment.CHART_VISUALIZATION);
                // With no costs fragment, or one without a view, only the preference is written.
                if (costsFragment != null && costsFragment.getView() != null) {
                    costsFragment.updateVisualization();
                }
            }
        });
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called for each fragment attached to this activity's fragment manager, new or restored;
        // the latest instance of each type replaces its field, and fragments of other types are
        // ignored.
        super.onAttachFragment(fragment);
        if (fragment instanceof ActionsFragment) {
            actionsFragment = (ActionsFragment) fragment;
        } else if (fragment instanceof CropsFragment) {
            cropsFragment = (CropsFragment) fragment;
        } else if (fragment instanceof CostsFragment) {
            costsFragment = (CostsFragment) fragment;
        }
    }

    /**
     * Costs can only be added, and their visualization changed, while the finance module is
     * enabled and not expired; otherwise the costs tab only shows the module panel.
     */
    private boolean isFinanceModuleActive() {
        // Both flags are read from UserUtils on each call, so a change shows the next time the tab
        // views are updated.
        return UserUtils.isFinanceModuleEnabled() && !UserUtils.isFinanceModuleExpired();
    }

    private void updateTabViews(int position) {
        // Example: on the costs tab with the module expired, the switch is gone and the button
        // hidden; on any other tab the switch is gone and the button shown, whatever the module
        // state.
        boolean costsTab = position == COSTS_TAB;
        binding.activityMainSwVisualization.setVisibility(costsTab && isFinanceModuleActive() ? View.VISIBLE : View.GONE);
        if (!costsTab || isFinanceModuleActive()) {
            binding.activityMainFabAdd.show();
        } else {
            binding.activityMainFabAdd.hide();
        }
    }

    /**
     * Each tab shows its tutorial until it is skipped. Skipping the add-cost tutorial opens the
     * costs visualization one.
     */
    public void initTutorial(int position) {
        // Hidden first, so the previous tab's tutorial does not stay when the new tab has none to
        // show.
        binding.activityMainLayoutTutorial.setVisibility(View.GONE);
        switch (position) {
            case ACTIONS_TAB:
                // Each tutorial preference defaults to true, so a tutorial shows until its flag is
                // stored as false.
                if (SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_action, true)) {
                    TutorialUtils.initTutorial(this, TutorialUtils.ACTIVITY_MAIN_ADD_ACTION_TUTORIAL, binding.activityMainLayoutTutorial, null);
                }
                break;
            case CROPS_TAB:
                if (SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_crop, true)) {
                    TutorialUtils.initTutorial(this, TutorialUtils.ACTIVITY_MAIN_ADD_CROP_TUTORIAL, binding.activityMainLayoutTutorial, null);
                }
                break;
            case COSTS_TAB:
                // With the module inactive, the costs tab shows no tutorial.
                if (isFinanceModuleActive()) {
                    if (SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_cost, true)) {
                        TutorialUtils.initTutorial(this, TutorialUtils.ACTIVITY_MAIN_ADD_COST_TUTORIAL, binding.activityMainLayoutTutorial, null);
                    } else if (SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_change_costs_visualization, true)) {
                        // Reached only once the add-cost flag is false, so the two costs tutorials
                        // never show at the same time.
                        TutorialUtils.initTutorial(this, TutorialUtils.ACTIVITY_MAIN_CHANGE_COSTS_VISUALIZATION_TUTORIAL, binding.activityMainLayoutTutorial, null);
                    }
                }
                break;
        }
    }

    // prevents onClick user clickable layout
    public void preventClicks(View view) {
        // do nothing
    }

    public void updateHeader() {
        // Read from storage on each call, so a drawer move or a farm change result shows the
        // stored values of that moment.
        headerBinding.setFarm(farmDataSource.get());
        // The current campaign ID comes from the same data source and selects the campaign shown.
        headerBinding.setCampaign(campaignDataSource.get(campaignDataSource.getCurrentCampaignID()));
    }

    /**
     * Shows the unread messages count next to the messages item. The count is -1 when no farm is
     * stored.
     */
    public void updateMessagesCount() {
        int messagesCount = farmDataSource.getMessagesCount();
        MenuItem item = binding.activityMainNavigationView.getMenu().findItem(R.id.nav_messages);
        // A count of 0 or -1 shows the bare title; a count of 5 shows the title followed by "
        // (5)".
        item.setTitle(messagesCount > 0 ? messagesTitle + " (" + messagesCount + ")" : messagesTitle);
    }

    /**
     * Rebuilds the fragment's view, which loads its data again. A fragment without a view (not
     * created yet, or out of the pager's range) loads its data anyway when it is shown.
     */
    private void reloadFragment(Fragment fragment) {
        if (fragment != null && fragment.getView() != null) {
            // Detach then attach in one transaction destroys and rebuilds the view but keeps the
            // fragment instance, so the field still points at it; commit applies the change later
            // on the main thread, not at once.
            getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Screens that can change what this screen shows are started for a result, with a request
        // code that onActivityResult matches; the others are started plainly.
        switch (item.getItemId()) {
            case R.id.nav_account:
                // AccountActivity returns 91 when the user logs out.
                startActivityForResult(new Intent(this, AccountActivity.class), 9);
                break;
            case R.id.nav_farm:
                // No result is needed here, since the header is read again whenever the drawer
                // moves.
                startActivity(new Intent(this, FarmActivity.class));
                break;
            case R.id.nav_configuration:
                startActivityForResult(new Intent(this, ConfigurationActivity.class), 7);
                break;
            case R.id.nav_export_field_book:
                startActivity(new Intent(this, ExportFieldBookActivity.class));
                break;
            case R.id.nav_vademecum:
                startActivity(new Intent(this, VademecumActivity.class));
                break;
            case R.id.nav_marketplace:
                startActivity(new Intent(this, MarketplaceActivity.class));
                break;
            case R.id.nav_messages:
                startActivityForResult(new Intent(this, MessagesActivity.class), 8);
                break;
        }
        // Returning false leaves the item unselected, so no drawer entry stays highlighted after
        // its screen is left.
        binding.activityMainDrawerLayout.closeDrawer(GravityCompat.START);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is already
        // closed.
        if (binding.activityMainDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.activityMainDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call lets the fragment manager pass on results of requests that fragments
        // made.
        super.onActivityResult(requestCode, resultCode, data);
        // A result code other than those listed, such as a cancel, changes nothing.
        switch (requestCode) {
            // Costs: 31 saved, 30 deleted
            case 3:
                if (resultCode == 31 || resultCode == 30) {
                    reloadFragment(costsFragment);
                }
                break;
            // Actions: 41 saved, 40 deleted
            case 4:
                if (resultCode == 41 || resultCode == 40) {
                    reloadFragment(actionsFragment);
                }
                break;
            // Crops: 51 saved, 50 deleted; their parcel: 61 saved, 60 deleted
            case 5:
                if (resultCode == 51 || resultCode == 50 || resultCode == 61 || resultCode == 60) {
                    reloadFragment(cropsFragment);
                }
                break;
            // Farm or campaign changed: everything shown belongs to the old one
            case 7:
                if (resultCode == 71) {
                    updateHeader();
                    updateMessagesCount();
                    // The add button and switch are set again too, because the finance module
                    // state is read again.
                    updateTabViews(binding.activityMainViewPager.getCurrentItem());
                    reloadFragment(actionsFragment);
                    reloadFragment(cropsFragment);
                    reloadFragment(costsFragment);
                }
                break;
            // A message was read
            case 8:
                if (resultCode == 81) {
                    updateMessagesCount();
                }
                break;
            // Logged out: AccountActivity has already opened LoginActivity
            case 9:
                if (resultCode == 91) {
                    // Finishing removes this screen, so back from the login screen does not return
                    // to it.
                    finish();
                }
                break;
        }
    }
}
