/*
 * Calls friendReward and mallQuery against a loopback backend that each test instance starts on a
 * free port. Before every test, base.url is pointed at that port and the session fields are filled
 * in. Results are read from the callbacks and from the latest Robolectric toast.
 */
package com.elvonex.core.tasks

import backend.startBackend
import com.elvonex.core.dao.MMKVConsts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The backend calls, against the stand-in backend on loopback. */
@RunWith(RobolectricTestRunner::class)
class TasksTest {

    /**
     * Port 0 lets the OS choose a free port, and the mall holds only gold.
     */
    private val backend = startBackend(0, setOf("gold"))

    @Before
    fun signIn() {
        System.setProperty("base.url", "http://127.0.0.1:${backend.address.port}/v3")
        MMKVConsts.uid = "7"
        MMKVConsts.sub = "m7"
        MMKVConsts.language = "zh"
    }

    @After
    fun stop() = backend.stop(0)

    @Test
    fun friendRewardPaysOncePerFriend() = runBlocking {
        var paid = 0
        friendReward("5", "42") { paid++ }
        assertEquals("received 5", ShadowToast.getTextOfLatestToast())
        // The same call again is refused with "already received" and does not run the callback.
        friendReward("5", "42") { paid++ }
        assertEquals("already received", ShadowToast.getTextOfLatestToast())
        assertEquals(1, paid)
    }

    @Test
    fun mallQueryHandsOnTheCode() = runBlocking {
        val codes = mutableListOf<Int>()
        mallQuery("gold") { codes += it }
        mallQuery("none") { codes += it }
        // The callback gets 1 for the item the backend holds and 0 for an unknown one.
        assertEquals(listOf(1, 0), codes)
    }
}
