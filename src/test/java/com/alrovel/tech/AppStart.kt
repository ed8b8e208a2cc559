package com.alrovel.tech

import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.isRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import java.io.File

/**
 * The README's start: the stand-in back end on the port that the app's url setting names, and
 * MainActivity launched by Robolectric on a fresh install, run past the splash. Prints the texts
 * on screen and saves target/start-screen.png. Run it with
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h740dp")
class AppStart {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A device always has an id; Robolectric's is empty until set.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        val server = StubServer().start(Uri.parse(context.getString(R.string.url)).port)
        // A device runs the manifest's FirebaseInitProvider at start; Robolectric creates no providers.
        FirebaseApp.initializeApp(context)
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                rule.waitUntil(60_000) { screenTexts(rule).contains("Connexion") }
                println("Texts on screen:\n" + screenTexts(rule).joinToString("\n") { "  $it" })
                val png = File("target/start-screen.png")
                scenario.onActivity { activity -> savePng(activity.window.decorView, png) }
                println("Screenshot: ${png.absolutePath}")
            }
        } finally {
            server.stop()
        }
    }

    companion object {
        fun savePng(view: View, file: File) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        /** Every text and text-field value on screen (dialogs and popups included), in drawing order. */
        fun screenTexts(rule: ComposeTestRule): List<String> {
            val out = mutableListOf<String>()
            fun walk(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotEmpty()) out += it.text }
                node.children.forEach(::walk)
            }
            rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
            return out
        }
    }
}
