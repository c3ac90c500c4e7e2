/*
 * Hosts the navigation drawer and nav host, and switches the screen among three containers: the
 * drawer layout, a network error view and a forced update view. Injected view models feed it. The
 * organization LiveData fills the drawer header, and the actual version LiveData is requested on
 * every resume and can replace the UI with the update prompt. A connectivity broadcast receiver is
 * registered in onResume and unregistered in onStop, and it toggles between the drawer and the
 * error view. Four drawer items can be gated behind a menu password, and the authenticated flag is
 * cleared on each stop.
 */
package kg.yaros.officetime.ui

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.customview.widget.Openable
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.navigation.NavigationView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.Serializable

import kg.yaros.officetime.BuildConfig
import kg.yaros.officetime.R
import kg.yaros.officetime.app
import kg.yaros.officetime.conf.MyVar
import kg.yaros.officetime.extensions.onClick
import kg.yaros.officetime.extensions.setGlide
import kg.yaros.officetime.extensions.setGone
import kg.yaros.officetime.extensions.setVisible
import kg.yaros.officetime.helpers.convertLongToDate
import kg.yaros.officetime.helpers.isCameraAndStorageGrantedPermissions
import kg.yaros.officetime.models.NotificationData
import kg.yaros.officetime.models.Organization
import kg.yaros.officetime.utils.AnaliticAction
import kg.yaros.officetime.utils.MyStandard
import kg.yaros.officetime.utils.fireBaseAction
import kg.yaros.officetime.viewmodel.FixViewModel
import kg.yaros.officetime.viewmodel.LoaderViewModel
import kg.yaros.officetime.viewmodel.OfficeViewModel
import kg.yaros.officetime.ui.role_and_department.dialogs.PasswordDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject

/**
 * CoroutineScope is delegated to MainScope, so launch starts on the main thread unless the block
 * switches dispatcher, and cancel in onDestroy ends every job launched here.
 */
class MainActivity :
    AppCompatActivity(),
    CoroutineScope by MainScope() {

    companion object {

        /**
         * The notification extra is later cast to NotificationData in checkIntentExtra, so callers
         * must pass that type or null.
         */
        @JvmStatic
        fun start(context: Context, _isNavigateLoader: Boolean = false, extra: Serializable? = null) {
            context.startActivity(
                Intent(context, MainActivity::class.java).apply {
                    putExtra("isLoader", _isNavigateLoader)
                    putExtra("notification", extra)
                }
            )
        }

    }

    /**
     * Assigned in initDrawerActions, which onCreate calls first; onSupportNavigateUp and
     * onBackPressed rely on this and drawerLayout being set.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var drawerLayout: DrawerLayout
    /**
     * Set from nav_host_fragment in initDrawerActions before any notification handling or header
     * click uses it.
     */
    lateinit var navController: NavController
    private val loaderViewModel: LoaderViewModel by inject()
    private val viewModel: OfficeViewModel by inject()
    val fixViewModel: FixViewModel by inject()

    /**
     * One receiver instance is reused: onResume registers it for CONNECTIVITY_ACTION and onStop
     * unregisters it.
     */
    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as connected.
            val status = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
            // For example, an intent carrying EXTRA_NO_CONNECTIVITY=true hides the drawer and
            // shows the error container; false restores the drawer.
            if (status) {
                disconnected()
            } else {
                connected()
            }
        }
    }

    /**
     * initDrawerActions must run before initViewModel, because the header clicks set up by the
     * organization observer use drawerLayout and navController.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        initDrawerActions()
        initButtons()
        initViewModel()
        initAnalytics()
    }

    private fun initAnalytics() {
        fireBaseAction(AnaliticAction.app_open_counter, "for test")
    }

    private fun initViewModel() {
        // Null organizations are skipped, so the header keeps its previous values until a non-null
        // one arrives.
        viewModel.orgLiveData.observe(this, Observer {organization ->
            if (organization != null){
                renderHeaderView(organization)
            }
        })
        loaderViewModel.actualVersionLiveData.observe(this, Observer {
            checkVersion(it)
        })
    }

    /**
     * Only a strictly newer version forces the update view: actual 42 against current 41 shows it,
     * while 41 or lower changes nothing. A later connectivity broadcast swaps the containers
     * again, because connected and disconnected both hide this view.
     */
    private fun checkVersion(actualAppVersion: Int) {
        val currentVersion = BuildConfig.VERSION_CODE
        if (actualAppVersion > currentVersion) {
            renderForceUpdateContainer()
        }
    }

    /**
     * The store app's market URI is tried first; if no activity handles it, the web page for the
     * same package is opened instead.
     */
    private fun openMarket() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=$packageName".toUri()
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$packageName".toUri()
                )
            )
        }
    }

    /**
     * The three containers are shown one at a time; this method, disconnected and connected each
     * show one and hide the other two.
     */
    private fun renderForceUpdateContainer() {
        findViewById<DrawerLayout>(R.id.drawer_layout)?.setGone()
        findViewById<View>(R.id.network_error_container)?.setGone()
        findViewById<View>(R.id.force_update_container)?.setVisible()
    }

    private fun initButtons() {
        findViewById<TextView>(R.id.updateBtn).onClick {
            openMarket()
        }
    }

    private fun initDrawerActions() {
        setSupportActionBar(findViewById(R.id.toolbar))
        drawerLayout = findViewById(R.id.drawer_layout)
        navController = findNavController(R.id.nav_host_fragment)
        // The three top-level destinations show the drawer icon instead of an up arrow. The
        // fallback returns false, so an up press with nothing to pop falls through to the
        // superclass in onSupportNavigateUp.
        appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.nav_home,
                R.id.nav_persons,
                R.id.nav_settings
            )
        )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener {false}
            .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        findViewById<NavigationView>(R.id.nav_view).setupWithNavController(navController)
        // Called only after the nav controller is set up, because a balance notification navigates
        // at once.
        checkIntentExtra()

        // The advertising button opens a dialog whose positive button starts a dial intent with
        // FLAG_ACTIVITY_NEW_TASK through app; the negative button only dismisses it.
        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .findViewById<TextView>(R.id.button_advertising).setOnClickListener {
                val builder = AlertDialog.Builder(it.context)
                builder.setTitle(null).setMessage(getString(R.string.nav_advertising_string))
                    .setPositiveButton("Позвонить") { _, _ ->
                        app.startActivity(
                            Intent(Intent.ACTION_DIAL, "tel:+15550100000".toUri())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }.setNegativeButton("Отмена") { _, _->

                    }
                builder.show()
            }

        // Returning true marks the item as selected in the drawer; returning false leaves the
        // current selection unchanged.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { vMenuItem ->
            if (!MyVar.lock_menu_password.isEmpty() && !MyVar.is_menu_authenticated())
            // This when runs only while a menu password is set and the session is not yet
            // authenticated. Then license, persons, roles and departments, and settings ask for
            // the password first; other items fall through to normal navigation.
            when (vMenuItem.itemId) {
                R.id.nav_license, R.id.nav_persons, R.id.nav_roles_and_departs, R.id.nav_settings -> {
                    val dlg_pass =
                        PasswordDialog.newInstance OnDialogOk@{ vPwd ->
                            if (vPwd == MyVar.lock_menu_password.get()) {
                                MyVar.set_menu_authenticated(true)
                                val vResult =
                                    NavigationUI.onNavDestinationSelected(vMenuItem, navController)
                                if (vResult) {
                                    val vParent = findViewById<NavigationView>(R.id.nav_view).parent
                                    // The drawer is closed only when navigation succeeded and the
                                    // NavigationView's parent implements Openable, as DrawerLayout
                                    // does.
                                    if (vParent is Openable) {
                                        vParent.close()
                                    }
                                }
                                return@OnDialogOk
                            } else {
                                MyStandard.error(
                                    this,
                                    getString(R.string.incorrect_password)
                                )
                                return@OnDialogOk
                            }
                        }
                    dlg_pass.show(supportFragmentManager, null)
                    return@setNavigationItemSelectedListener false
                }
            }

            // Reached for unguarded items, or for every item once authenticated or when no
            // password is set. A false result leaves the drawer open.
            val vResult = NavigationUI.onNavDestinationSelected(vMenuItem, navController)
            if (vResult) {
                val vParent = findViewById<NavigationView>(R.id.nav_view).parent
                if (vParent is Openable) {
                    vParent.close()
                }
            }

            return@setNavigationItemSelectedListener vResult
        }
    }

    private fun checkIntentExtra() {
        intent.getSerializableExtra("notification")?.let{
            val notification = it as NotificationData
            val type = notification.type
            // Only the balance type navigates, to the license screen; other types are removed
            // without effect.
            if (type == "balance") navController.navigate(R.id.nav_license)
            // Removing the extra from the intent itself (extras is a copy) stops the same
            // notification from navigating again when this intent is read later.
            intent.removeExtra("notification")
        }
    }

    /**
     * Called on every non-null organization emission. The plan name falls back to the testing
     * string when the plan or its name is null.
     */
    private fun renderHeaderView(organization: Organization) {
        findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
            .apply {
                findViewById<TextView>(R.id.companyName).text = organization.name
                findViewById<CircleImageView>(R.id.avatarOrg)
                    .setGlide(organization.logo)

                findViewById<TextView>(R.id.companyPhoneNumber).text = organization.phoneNumber

                findViewById<ConstraintLayout>(R.id.org_container).onClick {
                    drawerLayout.closeDrawers()
                    navController.navigate(R.id.nav_organization)
                }

                val tarifName = organization?.plan?.name ?: getString(R.string.testing)
                findViewById<TextView>(R.id.tariffName).text = tarifName

                // A positive paidDays shows the paid-until date with the day count; zero or a
                // negative value shows the expired text.
                if (organization.paidDays > 0) {
                    findViewById<TextView>(R.id.tariffDate).text = getString(
                        R.string.tarif_active_date,
                        " ${convertLongToDate(organization.paidUntil)}(${organization.paidDays}"
                    )
                } else {
                    findViewById<TextView>(R.id.tariffDate).text = getString(R.string.expired)
                }

                findViewById<LinearLayout>(R.id.tariffBtn).onClick {
                    drawerLayout.closeDrawers()
                    navController.navigate(R.id.nav_license)
                }
            }
    }

    /**
     * At a top-level destination, navigateUp opens the drawer through the openable layout;
     * otherwise it pops the back stack.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    private fun disconnected() {
        findViewById<DrawerLayout>(R.id.drawer_layout)?.setGone()
        findViewById<View>(R.id.force_update_container)?.setGone()
        findViewById<View>(R.id.network_error_container)?.setVisible()


    }

    private fun connected() {
        findViewById<DrawerLayout>(R.id.drawer_layout)?.setVisible()
        findViewById<View>(R.id.force_update_container)?.setGone()
        findViewById<View>(R.id.network_error_container)?.setGone()


    }

    /**
     * The version request sits outside the try, so it runs even if registering the receiver or
     * launching the fix upload throws.
     */
    override fun onResume() {
        super.onResume()
        try {
            registerReceiver(broadcastReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

            // sendFailureFixes runs on the IO dispatcher inside a main-scope job, so onDestroy's
            // cancel can stop it.
            launch {
                withContext(Dispatchers.IO){
                    fixViewModel.sendFailureFixes()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loaderViewModel.getActualAppVersion()
    }

    /**
     * Clearing the menu flag here means the password is asked for again after the activity returns
     * to the foreground.
     */
    override fun onStop() {
        super.onStop()
        try {
            unregisterReceiver(broadcastReceiver)
            MyVar.set_menu_authenticated(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jobs started in onResume end with the activity.
        cancel()
    }

    /**
     * Activity results and permission results both go through checkPermissions, so either path
     * updates the camera permission LiveData.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        checkPermissions(requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkPermissions(requestCode)
    }

    private fun checkPermissions(requestCode: Int) {
        // 5 is the camera and storage permission request code
        if (requestCode == 5) {
            // The value is rechecked from current grants rather than taken from grantResults, and
            // posted through postValue.
            viewModel.cameraPermissionLiveData.postValue(isCameraAndStorageGrantedPermissions())
        }
    }

    /**
     * With the drawer open, back only closes it; otherwise normal back handling runs.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) drawerLayout.closeDrawers() else super.onBackPressed()
    }
}
