package kg.yaros.officetime

import org.koin.core.context.stopKoin

/**
 * The app under Robolectric, which creates it again for each test in the same process: the Koin of
 * the previous test is stopped before App starts its own.
 */
class TestApp : App() {
    override fun onCreate() {
        // Stopped first: starting Koin while the previous test's one still runs throws.
        stopKoin()
        super.onCreate()
    }
}
