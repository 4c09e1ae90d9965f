/*
 * Runs the app's main screen. onCreate builds the permission requesters, inflates the layout and
 * logs a screen event, then init() binds the views and observes the view model's category
 * LiveData, so each posted category name opens TemplateScreen. Drawer menu selections go to
 * onNavigationItemSelected, which launches rating, links, support email, sharing, consent or
 * gallery screens and then closes the drawer. Each onResume first checks free RAM and storage and
 * finishes the activity if either is short; otherwise it updates drawer items for purchase and
 * consent state. onComplete asks for notification permission once the requester exists.
 */
package com.dorberia.dressup.activities

import app.listeners.ActionClickListener
import app.listeners.AddFaceOrPsClickListener
import app.listeners.BackOrAsianClickListener
import app.listeners.BackgroundSpec
import app.listeners.ImageSelectionListener
import app.listeners.MainDrawerToggle
import app.listeners.PreviewClickListener
import app.listeners.StartupCompleteCallback
import app.listeners.TemplateClickListener
import app.listeners.ToolbarClickListener
import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import com.google.android.material.navigation.NavigationView
import com.dorberia.dressup.activities.image_preview.ImagesPreviewScreen
import com.dorberia.dressup.util.SdkHelper
import com.dorberia.women.bridal.dress.photo.editor.R
import com.zipoapps.permissions.MultiplePermissionsRequester
import fc.CompletionListener
import fc.CompletionResult
import enums.EventType
import enums.ScreenType
import k8.PermissionUtils
import k8.PremiumUtils
import kc.BrowserUtils
import kc.SupportContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m8.MainViewModel
import core.AppComponent
import remoteconfig.RemoteConfigSettings

class MainActivity : BackgroundSpec(), NavigationView.OnNavigationItemSelectedListener,
    CompletionListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    private lateinit var overlayImage: ImageView
    private lateinit var contentCard: CardView
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var toolbar: Toolbar
    /**
     * Created in onCreate after init(), because it needs the toolbar and drawer layout that init()
     * assigns.
     */
    private var drawerToggle: MainDrawerToggle? = null
    private lateinit var navigationView: NavigationView
    private lateinit var drawerRecycler: RecyclerView
    private lateinit var proImageView: ImageView
    private lateinit var navigationButton:ImageView
    private lateinit var easternDressImage:ImageView
    private lateinit var coupleDressImage:ImageView
    private lateinit var asianDressImage:ImageView
    private lateinit var arabianDressImage:ImageView
    private lateinit var navigationHeader: View
    private lateinit var viewModel: MainViewModel
    private var initialized = false
    /**
     * These three requesters stay null until onCreate builds them, so withStoragePermission and
     * onComplete do nothing if called earlier.
     */
    private var notificationPermissions: MultiplePermissionsRequester? = null
    private var storagePermissions: MultiplePermissionsRequester? = null
    private var cameraPermissions: MultiplePermissionsRequester? = null
    /**
     * Its ID and name are logged as a SCREEN analytics event in onCreate.
     */
    @JvmField val currentScreen: ScreenType = ScreenType.Home

    /**
     * Reads a lateinit field set in init(); calling it before init() throws
     * UninitializedPropertyAccessException.
     */
    fun getCardView(): CardView {
        return contentCard
    }

    fun getDrawerLayout(): DrawerLayout {
        return drawerLayout
    }

    /**
     * categoryName may be null and is passed through unchanged as the "Category" extra; the
     * interstitial call comes before startActivity.
     */
    fun openTemplateScreen(categoryName: String?) {
        val intent = Intent(this, TemplateScreen::class.java).putExtra("Category", categoryName)
        PremiumUtils.showInterstitialAd(this)
        startActivity(intent)
    }

    /**
     * action is passed to PermissionUtils with the rationale string and an empty second callback,
     * so nothing extra runs on that path; with no requester yet, action never runs.
     */
    fun withStoragePermission(action: () -> Unit) {
        storagePermissions?.let {
            PermissionUtils.requestPermission(
                this,
                it,
                R.string.detail_reason_for_to_access_read_write_permission,
                action,
                {}
            )
        }
    }

    /**
     * Any item, including one not matched below, closes the drawer and is reported as handled by
     * returning true.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_rate_us -> {
                val inAppReview = AppComponent.getInstance()
                inAppReview.rateHelper.showRateDialog(supportFragmentManager, -1, null, null)
            }
            R.id.nav_privacy_policy -> {
                val sb = AppComponent.getInstance()
                BrowserUtils.openUrl(this, sb.configuration.get(RemoteConfigSettings.PRIVACY_URL))
            }
            R.id.nav_terms_conditions -> {
                val customer = AppComponent.getInstance()
                BrowserUtils.openUrl(this, customer.configuration.get(RemoteConfigSettings.TERMS_URL))
            }
            R.id.nav_customer_support -> {
                val supportEmail = getString(R.string.ph_support_email)
                val supportEmailForVip = getString(R.string.ph_support_email_vip)
                SupportContact.sendEmail(this, supportEmail, supportEmailForVip)
            }
            R.id.share_opt -> {
                val sendIntent = Intent()
                sendIntent.action = "android.intent.action.SEND"
                sendIntent.putExtra(
                    "android.intent.extra.TEXT",
                    "https://play.google.com/store/apps/details?id=$packageName&referrer=utm_source%3Dshare_my_app"
                )
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, null))
                val share = AppComponent.getInstance()
                share.ignoreNextAppStart()
            }
            R.id.nav_personalized_ads -> {
                val ppConsent = AppComponent.getInstance()
                // The coroutine runs in a new main-thread scope that is not tied to the activity
                // lifecycle, so it is not cancelled when the activity is destroyed.
                CoroutineScope(Dispatchers.Main).launch {
                    ppConsent.showPrivacyOptions(this@MainActivity, null)
                }
            }

            R.id.my_cropped -> {
                val intent = Intent(this, ImagesPreviewScreen::class.java).apply {
                    // The value 1 for IS_SHOW_CROP is the only difference from the nav_my_dresses
                    // branch, which opens the same screen without this extra.
                    putExtra("IS_SHOW_CROP",1)
                }
                PremiumUtils.showInterstitialAd(this)
                startActivity(intent)
            }
            R.id.nav_my_dresses-> {
                val intent = Intent(this, ImagesPreviewScreen::class.java)
                PremiumUtils.showInterstitialAd(this)
                startActivity(intent)
            }
            R.id.remove_ads_item -> {
                PremiumUtils.showPremiumOffering(this, "from_main_drawer")
            }
        }
        // Found by ID again rather than through the drawerLayout field; it is the same view that
        // init() assigns.
        findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
        return true
    }

    /**
     * Must run after setContentView, since every lookup here needs the inflated layout. The view
     * model comes first because the observer at the end uses it.
     */
    fun init() {
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.myCoordinatorLayout)
        val coordinatorLayout1 = findViewById<CoordinatorLayout>(R.id.myCoordinatorLayout2)
        contentCard = findViewById(R.id.cardview_content)
        drawerLayout = findViewById(R.id.drawerLayout)
        toolbar = findViewById(R.id.tool_bar)
        navigationView = findViewById(R.id.navigation)
        drawerRecycler = findViewById(R.id.drawer_recycler)
        proImageView = findViewById(R.id.pro_iv)
        navigationButton = findViewById(R.id.navigation_btn)
        // Index 0 is the first header view of the navigation drawer.
        navigationHeader = navigationView.getHeaderView(0)
        // keep the original colors of the menu icons
        navigationView.setItemIconTintList(null)
        easternDressImage = findViewById(R.id.main_eastern_dress)
        overlayImage=findViewById(R.id.overlayImage)
        coupleDressImage = findViewById(R.id.main_couple)
        arabianDressImage = findViewById(R.id.main_arabian)
        asianDressImage = findViewById(R.id.main_asain)
        val sdkHelper = SdkHelper.getInstance()
        sdkHelper.setCallback(StartupCompleteCallback(this))
        // The view model outlives configuration changes, so an existing LiveData is reused and
        // only a missing one is created.
        if (viewModel.categoryData == null) {
            viewModel.categoryData = MutableLiveData()
        }
        (viewModel.categoryData as MutableLiveData<String>).observe(this) { categoryName: String ->
            openTemplateScreen(categoryName)
        }
    }

    /**
     * Back handling goes in order: close an open drawer, else pop a fragment back-stack entry,
     * else leave only when PremiumUtils.canExit allows it.
     */
    override fun onBackPressed() {
        val isDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START)
        if (isDrawerOpen) {
            drawerLayout.closeDrawers()
        } else {
            try {
                // An IllegalStateException from the fragment manager or super.onBackPressed is
                // swallowed, so back then does nothing.
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack();
                } else if (PremiumUtils.canExit(this)) super.onBackPressed()
            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // POST_NOTIFICATIONS exists only from API 33; older versions get an empty permission
        // array.
        notificationPermissions =
            MultiplePermissionsRequester(
                this,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS
                )
                else arrayOf()
            )
        storagePermissions = MultiplePermissionsRequester(
            this,
            PermissionUtils.getStoragePermissions()
        )
        cameraPermissions = MultiplePermissionsRequester(
            this,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        )
        // The layout is set before setupScreen() and init(), since init() looks up views in it.
        setContentView(R.layout.activity_main)
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.SCREEN, "$currentScreen")
        setupScreen()
        val sdkVersion = Build.VERSION.SDK_INT
        val window = window
        // Below API 23 the theme-free getColor overload is used, since the theme overload starts
        // at that level.
        if (sdkVersion < Build.VERSION_CODES.M) {
            window.statusBarColor = resources.getColor(R.color.yellow)
        } else {
            window.statusBarColor = resources.getColor(R.color.yellow, theme)
        }
        init()
        val cardView = getCardView()
        cardView.radius = 0f
        // Built only after init(), which assigns both the toolbar and the drawer layout it takes.
        drawerToggle = MainDrawerToggle(this, getDrawerLayout(), toolbar)
        navigationView=findViewById(R.id.navigation)
        navigationView.setNavigationItemSelectedListener(this)
        // A transparent scrim and zero elevation keep content behind the open drawer from being
        // dimmed or shadowed.
        getDrawerLayout().setScrimColor(Color.TRANSPARENT)
        getDrawerLayout().setDrawerElevation(0f)
        getDrawerLayout().addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
        // Turned off after syncState, so the toggle still gets drawer events but shows no
        // indicator icon.
        drawerToggle?.isDrawerIndicatorEnabled = false
        proImageView.setOnClickListener(TemplateClickListener(this, 3))
        navigationButton.setOnClickListener(PreviewClickListener(this, 3))
        easternDressImage.setOnClickListener(ImageSelectionListener(this, 1))
        overlayImage.setOnClickListener(AddFaceOrPsClickListener(this, 5))
        coupleDressImage.setOnClickListener(ActionClickListener(this, 4))
        arabianDressImage.setOnClickListener(ToolbarClickListener(this, 3))
        asianDressImage.setOnClickListener(BackOrAsianClickListener(this, 5))
    }

    /**
     * The result is ignored. Before API 33 the requester has an empty permission array.
     */
    override fun onComplete(result: CompletionResult) {
        if (notificationPermissions != null) {
            notificationPermissions?.request()
        }
    }

    /**
     * Both checks use a 200 MiB threshold: 200 * 1024 * 1024 = 209,715,200 bytes. With no
     * ActivityManager, RAM counts as too low and the activity finishes.
     */
    override fun onResume() {
        super.onResume()
        val activityManager =
            getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val isRAMEnough = if (activityManager != null) {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val availableRAM = memoryInfo.availMem
            availableRAM > 200 * 1024 * 1024
        } else {
            false
        }
        // free space is only checked when there is enough memory
        val isSpaceEnough = if (isRAMEnough) {
            val availableSpace: Long
            // Free bytes are block size times available blocks; both are widened to Long before
            // multiplying.
            val internalStatFs = StatFs(filesDir.path)
            val internalAvailableBlockSize = internalStatFs.blockSize.toLong()
            val internalAvailableBlockCount = internalStatFs.availableBlocks.toLong()
            val internalAvailableSize = internalAvailableBlockSize * internalAvailableBlockCount
            // The internal free space must exceed this value. If external storage is mounted with
            // 50 MiB free, the value is min(50 MiB, 200 MiB) = 50 MiB; if it is not mounted, the
            // value is a fixed 200 MiB.
            availableSpace =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    val externalStatFs =
                        StatFs(Environment.getExternalStorageDirectory().path)
                    val externalAvailableBlockSize = externalStatFs.blockSize.toLong()
                    val externalAvailableBlockCount = externalStatFs.availableBlocks.toLong()
                    val externalAvailableSize =
                        externalAvailableBlockSize * externalAvailableBlockCount
                    minOf(externalAvailableSize, (200 * 1024 * 1024).toLong())
                } else {
                    // 1024.toLong() binds first, so the product is computed as Long; the value is
                    // the same 209,715,200.
                    200 * 1024 * 1024.toLong()
                }
            internalAvailableSize > availableSpace
        } else {
            false
        }
        // The return skips the menu updates below once finish() is called.
        if (!(isRAMEnough && isSpaceEnough)) {
            Toast.makeText(
                this,
                R.string.low_memory_please_clear_some_space_and_try_again,
                Toast.LENGTH_LONG
            ).show()
            finish()
            return
        }
        // These updates run on every resume, so the drawer reflects a purchase or consent change
        // made on another screen.
        val verifyPurchased =
            PremiumUtils.hasActivePurchase()
        val ppConsent = AppComponent.getInstance()
        val isDataCollect = ppConsent.isPersonalizedAdsAvailable()
        val menu = navigationView.menu
        menu.findItem(R.id.remove_ads_item).isVisible = !verifyPurchased
        // Purchasers see the VIP support title; the support handler itself receives both addresses
        // either way.
        menu.findItem(R.id.nav_customer_support).setTitle(
            if (verifyPurchased) R.string.settings_vip_customer_support else R.string.settings_customer_support
        )
        menu.findItem(R.id.nav_personalized_ads).isVisible = isDataCollect
        // The pro icon is hidden for purchasers, matching the hidden remove-ads menu item.
        proImageView.visibility = if (verifyPurchased) View.GONE else View.VISIBLE
    }
}
