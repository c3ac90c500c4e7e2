package kg.yaros.officetime

import android.os.Looper
import java.time.Duration
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Waits for async work (RxJava on io threads, LiveData posted to the main looper): runs the main
 * looper, moving its clock on with the real time, until [condition] holds; fails after about
 * [timeoutMs].
 */
fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
    // Rounds of 20 ms, e.g. 500 for the default 10000; under 20 ms gives none and fails at once.
    repeat((timeoutMs / 20).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        // Real time passes between rounds, so io threads can finish.
        Thread.sleep(20)
    }
    fail("condition not met in $timeoutMs ms")
}
