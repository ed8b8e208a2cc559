/*
 * Checks that a language switch, made after logging in as a player, fetches that language's
 * translations from the stub server, writes the choice to the user's server profile and local
 * storage, and comes back after a restore. Each changeLanguage call goes through awaitMain, so its
 * main-thread follow-ups finish before the asserts run.
 */
package com.alrovel.tech.dataModel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.alrovel.tech.TestBackend
import com.alrovel.tech.TestBackend.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobileTranslationManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** French again, here and on the stand-in (joueur1's profile language), for the tests after. */
    @After
    fun backToFrench() {
        awaitMain { MobileTranslationManager.changeLanguage(context, "fr") }
    }

    @Test
    fun changingLanguageFetchesItsTranslationsAndPersistsTheChoice() {
        TestBackend.login(context, "joueur1", "joue1234")
        assertEquals("Accueil", MobileTranslationManager.translate("Accueil"))

        // changeLanguage reports its outcome as a Boolean: here "de" gives false and "en" gives
        // true.
        assertFalse(awaitMain { MobileTranslationManager.changeLanguage(context, "de") })
        assertTrue(awaitMain { MobileTranslationManager.changeLanguage(context, "en") })
        assertEquals("Home", MobileTranslationManager.translate("Accueil"))
        // A text with no entry in the fetched table comes back unchanged.
        assertEquals("Un texte inconnu", MobileTranslationManager.translate("Un texte inconnu"))
        // The choice is also saved on the server, under user 102, the account the login above
        // used.
        assertEquals("en", TestBackend.server.user(102)!!.get("language").asString)

        // restore reads back what changeLanguage saved, so both the language code and its
        // translations are available again.
        MobileTranslationManager.restore(context)
        assertEquals("en", MobileTranslationManager.currentLanguage)
        assertEquals("Home", MobileTranslationManager.translate("Accueil"))
    }
}
