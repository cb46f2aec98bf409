/*
 * Checks that the options menu reaches each top-level screen and that the action bar then shows
 * that screen's label. After launch, Home must be shown with the title Home. The loop then clicks
 * each menu item in turn, ending back on Home, and idles the main looper so that each navigation
 * is carried out before the fragment class and title are compared.
 */
package com.mibedor.kubergames

import androidx.navigation.fragment.NavHostFragment
import com.mibedor.kubergames.fragments.chart.ChartFragment
import com.mibedor.kubergames.fragments.deposite.DepositeFragment
import com.mibedor.kubergames.fragments.home.HomeFragment
import com.mibedor.kubergames.fragments.password.PasswordFragment
import com.mibedor.kubergames.fragments.withdraw.WithdrawFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainActivityTest : ServerTest() {

    @Test
    fun menuOpensEachScreenWithItsLabel() {
        val activity = launch()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The screen shown is the host's primary navigation fragment, read from its child fragment
        // manager.
        assertEquals(HomeFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
        assertEquals("Home", activity.supportActionBar!!.title.toString())

        listOf(
            Triple(R.id.navigation_chart, ChartFragment::class.java, "Chart"),
            Triple(R.id.navigation_deposite, DepositeFragment::class.java, "Deposite"),
            Triple(R.id.navigation_withdraw, WithdrawFragment::class.java, "Withdraw"),
            Triple(R.id.navigation_password, PasswordFragment::class.java, "Change Password"),
            Triple(R.id.navigation_home, HomeFragment::class.java, "Home"),
        ).forEach { (item, screen, label) ->
            shadowOf(activity).clickMenuItem(item)
            idle()
            assertEquals(screen, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
            assertEquals(label, activity.supportActionBar!!.title.toString())
        }
    }
}
