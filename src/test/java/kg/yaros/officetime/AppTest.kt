/*
 * Checks under Robolectric that the application object is the shared `app`, that Koin has been
 * started and can hand out a YarosService and an OfficeViewModel, and that LaunchActivity gets
 * through setup without throwing.
 */
package kg.yaros.officetime

import kg.yaros.officetime.api.YarosService
import kg.yaros.officetime.ui.launch.LaunchActivity
import kg.yaros.officetime.viewmodel.OfficeViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun appStartsKoinAndLaunchActivityStarts() {
        assertSame(RuntimeEnvironment.getApplication(), app)
        // GlobalContext.get throws unless a Koin has already been started, so this line alone
        // shows that App's onCreate started one.
        val koin = GlobalContext.get()
        assertNotNull(koin.get<YarosService>())
        assertNotNull(koin.get<OfficeViewModel>())
        assertNotNull(Robolectric.buildActivity(LaunchActivity::class.java).setup().get())
    }
}
