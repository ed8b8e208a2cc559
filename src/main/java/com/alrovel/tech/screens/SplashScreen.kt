/*
 * Shows an animated splash screen while it seeds a default session when none exists, refreshes the
 * session and the terminal mode, and then, after a fixed wait, passes the terminal-mode result to
 * onNext. One infinite clock, globalTime, drives every continuous motion: a rotating radar
 * backdrop, icons drifting along random straight paths, and a counter-rotating ring behind the app
 * name. The icon paths are built only after the first backdrop draw stores the screen size in
 * canvasSize, which re-keys the remembered trajectories. The centre block scales and fades in only
 * once the refresh calls have returned.
 */
package com.alrovel.tech.screens

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Casino
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.SportsBaseball
import androidx.compose.material.icons.filled.SportsBasketball
import androidx.compose.material.icons.filled.SportsFootball
import androidx.compose.material.icons.filled.SportsMma
import androidx.compose.material.icons.filled.SportsRugby
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.SportsTennis
import androidx.compose.material.icons.filled.SportsVolleyball
import androidx.compose.material.icons.filled.Style
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.core.view.WindowCompat
import com.alrovel.tech.R
import com.alrovel.tech.dataModel.EntrepriseInfo
import com.alrovel.tech.dataModel.SessionManager
import com.alrovel.tech.dataModel.TerminalModeManager
import com.alrovel.tech.utils.AppColors
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.alrovel.tech.components.Text

/**
 * onNext receives the Boolean returned by TerminalModeManager.refresh. It is called once, about
 * 5.1 seconds plus the refresh time after the first composition. If the screen leaves composition
 * before then, the effect coroutine is cancelled and onNext is never called.
 */
@Composable
fun SplashScreen(onNext: (Boolean) -> Unit) {

    // Couleurs et icônes des barres système
    val usedContext = LocalContext.current

    val context = usedContext
    // Seeded with the current time, so each launch gets a different icon layout. It is remembered,
    // so the same generator is reused across recompositions.
    val random = remember { Random(System.currentTimeMillis()) }
    val appName = stringResource(id = R.string.app_name)

    // SideEffect runs after every successful recomposition, so the bar colours are reapplied each
    // time. When the context is not an Activity, the safe cast gives a null window and nothing is
    // changed.
    SideEffect {
        val window = (usedContext as? Activity)?.window
        if (window != null) {
            window.navigationBarColor = Color.Black.toArgb()
            window.statusBarColor = Color.Transparent.toArgb()

            // Force des icônes claires sur les barres système
            val insetsController = WindowCompat.getInsetsController(window, window.decorView)
            // Passing false marks the bars as dark, so the system draws light icons that suit the
            // black navigation bar and the dark gradient.
            insetsController.isAppearanceLightStatusBars = false
            insetsController.isAppearanceLightNavigationBars = false
        }
    }

    // Holds twelve painters, and each one becomes one drifting icon. rememberVectorPainter is
    // matched to its call position, so the order of this list must stay fixed between
    // recompositions.
    val painters = listOf(
        rememberVectorPainter(Icons.Default.SportsSoccer),
        rememberVectorPainter(Icons.Default.SportsBasketball),
        rememberVectorPainter(Icons.Default.SportsTennis),
        rememberVectorPainter(Icons.Default.SportsVolleyball),
        rememberVectorPainter(Icons.Default.SportsBaseball),
        rememberVectorPainter(Icons.Default.SportsFootball),
        rememberVectorPainter(Icons.Default.SportsRugby),
        rememberVectorPainter(Icons.Default.SportsMma),
        rememberVectorPainter(Icons.Default.Casino),
        rememberVectorPainter(Icons.Default.Style),
        rememberVectorPainter(Icons.Default.MonetizationOn),
        rememberVectorPainter(Icons.Default.EmojiEvents),
    )

    // --- ANIMATIONS ---
    val masterTransition = rememberInfiniteTransition(label = "master_clock")
    // Rises linearly from 0 to 100 over 50,000 ms and then restarts at 0, so it advances 2 units
    // per second. Every speed below is a multiple of this value.
    val globalTime by masterTransition.animateFloat(
        initialValue = 0f, targetValue = 100f,
        animationSpec = infiniteRepeatable(tween(50000, easing = LinearEasing)), label = "time"
    )

    // The centre content starts at 60% scale and fully transparent. Both values are animated to 1
    // inside the LaunchedEffect.
    val contentScale = remember { Animatable(0.6f) }
    val contentAlpha = remember { Animatable(0f) }

    // Injecte une URL de base si aucune session n'existe (installation fraîche)
    val hardcodedUrl = stringResource(id = R.string.url)

    // Stays Size.Zero until the backdrop Canvas writes its drawing size during the first frame.
    var canvasSize by remember { mutableStateOf(Size.Zero) }

    // Keyed on canvasSize, so the paths are rebuilt only when the size changes. The canvas writes
    // the size only while it is still Zero, so the paths are built once. Until then the list is
    // empty and the icon canvas draws nothing.
    val trajectories = remember(canvasSize) {
        if (canvasSize == Size.Zero) return@remember emptyList<IconTrajectory>()
        painters.map { painter ->
            val side = random.nextInt(4)
            val start = when(side) {
                0 -> Offset(-150f, random.nextFloat() * canvasSize.height)
                1 -> Offset(canvasSize.width + 150f, random.nextFloat() * canvasSize.height)
                2 -> Offset(random.nextFloat() * canvasSize.width, -150f)
                else -> Offset(random.nextFloat() * canvasSize.width, canvasSize.height + 150f)
            }
            val end = when(side) {
                0 -> Offset(canvasSize.width + 150f, random.nextFloat() * canvasSize.height)
                1 -> Offset(-150f, random.nextFloat() * canvasSize.height)
                2 -> Offset(random.nextFloat() * canvasSize.width, canvasSize.height + 150f)
                else -> Offset(random.nextFloat() * canvasSize.width, -150f)
            }
            // After the painter and endpoints, the arguments are: a tint picked from five colours,
            // an integer from 18 to 29 (the upper bound of nextInt is exclusive), a float from
            // 0.05 to 0.2, a float from -5 to 5, and a float from 0 to 1.
            IconTrajectory(
                painter, start, end,
                listOf(Color.White, AppColors.orange, Color.Cyan, Color(0xFF9EFF00), Color.Yellow).random(random),
                random.nextInt(18, 30),
                0.05f + (random.nextFloat() * 0.15f),
                (random.nextFloat() - 0.5f) * 10f,
                random.nextFloat()
            )
        }
    }

    LaunchedEffect(Unit) {
        // On a fresh install no base URL is set, so the session is seeded with the URL from
        // resources and a placeholder company. This happens before forceRefresh and
        // TerminalModeManager.refresh run.
        if (SessionManager.baseUrl == null) {
            val defaultEntreprise = EntrepriseInfo(
                id = 0,
                nom = "Loading... ",
                email = null,
                logo = null, telephone = null, adresse = null, typeContrat = null,
                apiKeyPeyerapid = null, statut = null, nomVersion = null, apkUrl = null,
                balance = null, balanceJeux = null, dateCreation = null, updatedAt = null,
                domaine = null, multipleBetOnMatch = null, minStake = null, maxStake = null,
                isfunbetActive = null, limiteGain = null
            )
            SessionManager.initSession(
                context = context,
                baseUrl = hardcodedUrl,
                entreprise = defaultEntreprise,
                logo = null
            )
        }

        delay(100)

        SessionManager.forceRefresh(context)

        // Vérifier le mode avant la navigation
        val terminalMode = TerminalModeManager.refresh(context)

        // Both animations are launched as child coroutines, so they run in parallel for 1000 ms
        // without holding back the 5000 ms wait. The content is fully shown one second into that
        // wait.
        launch { contentScale.animateTo(1f, animationSpec = tween(1000)) }
        launch { contentAlpha.animateTo(1f, animationSpec = tween(1000)) }

        delay(5000)
        // The wait is counted from the moment the refresh calls return, not from when the screen
        // first appears.
        onNext(terminalMode)
    }

    // --- RENDU ---
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Brush.verticalGradient(listOf(Color(0xFF0A266F), Color(0xFF050B1F), Color.Black))),
        contentAlignment = Alignment.Center
    ) {
        // The whole backdrop layer is drawn at 15% opacity.
        Canvas(modifier = Modifier.fillMaxSize().alpha(0.15f)) {
            // Writing to state here triggers the recomposition that lets the trajectories be
            // built.
            if (canvasSize == Size.Zero) canvasSize = size
            withTransform({
                // Turns 20 degrees per clock unit, which is 40 degrees per second, so one full
                // turn takes 9 seconds.
                rotate(globalTime * 20f, pivot = center)
            }) {
                drawCircle(Color.White, size.minDimension * 0.45f, style = Stroke(width = 1.dp.toPx()))
                // Draws eight spokes 45 degrees apart. Each spoke runs size.width from the centre.
                for (i in 0..7) {
                    withTransform({ rotate(degrees = i * 45f, pivot = center) }) {
                        drawLine(
                            color = AppColors.orange,
                            start = center,
                            end = Offset(center.x + size.width, center.y),
                            strokeWidth = 0.5.dp.toPx()
                        )
                    }
                }
            }
        }

        Canvas(modifier = Modifier.fillMaxSize()) {
            trajectories.forEach { traj ->
                // Position sur la trajectoire, bouclée entre 0 et 1
                val currentProgress = (globalTime * traj.speed + traj.phase) % 1f
                val x = lerp(traj.start.x, traj.end.x, currentProgress)
                val y = lerp(traj.start.y, traj.end.y, currentProgress)
                val iconSizePx = traj.sizeDp.dp.toPx()
                // Spins rotSpeed × 50 degrees per clock unit. For example, a rotSpeed of 2 gives
                // 100 degrees per unit, which is 200 degrees per second, and a negative rotSpeed
                // spins the other way.
                val currentRotation = globalTime * traj.rotSpeed * 50f

                // Rotation autour du centre de l'icône
                val halfSize = iconSizePx / 2f

                // The translate is applied first, so the pivot (halfSize, halfSize) is the icon's
                // own centre and (x, y) marks that centre.
                withTransform({
                    translate(left = x - halfSize, top = y - halfSize)
                    rotate(degrees = currentRotation, pivot = androidx.compose.ui.geometry.Offset(halfSize, halfSize))
                }) {
                    // Each icon is drawn as an iconSizePx square, tinted with its colour at 60%
                    // alpha.
                    with(traj.painter) {
                        draw(
                            size = Size(iconSizePx, iconSizePx),
                            colorFilter = ColorFilter.tint(traj.color.copy(alpha = 0.6f))
                        )
                    }
                }
            }
        }

        // Reading the Animatable values here makes this block recompose on every frame of the
        // entrance animation.
        Column(
            modifier = Modifier.scale(contentScale.value).alpha(contentAlpha.value),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Turns 40 degrees per clock unit in the opposite direction, which is 80 degrees
                // per second against the backdrop's rotation.
                Canvas(modifier = Modifier.size(280.dp).rotate(globalTime * -40f)) {
                    // Because of the transparent ends, only one sector of the ring shows orange,
                    // so the rotation makes a bright arc sweep around the name.
                    val gradient = Brush.sweepGradient(
                        listOf(Color.Transparent, AppColors.orange, Color.Transparent)
                    )
                    drawCircle(brush = gradient, radius = size.width / 2, style = Stroke(width = 2.dp.toPx()))
                }
                // Locale.ROOT makes the uppercase text the same on every device, whatever its
                // language setting.
                Text(text= appName.uppercase(Locale.ROOT), modifier = Modifier.padding(horizontal = 40.dp), color=Color.White, fontSize=32.sp, fontWeight=FontWeight.Black, letterSpacing=4.sp, textAlign= TextAlign.Center)
            }
        }

        // Pinned 40 dp above the bottom edge, and not affected by the centre block's scale and
        // fade.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 40.dp),verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        )  {
            Text("POWERED BY", color = AppColors.orange, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 2.sp)
            Text("NOVA SOFT", color = Color.White.copy(alpha = 0.9f), fontSize = 16.sp, fontWeight = FontWeight.Black, letterSpacing = 4.sp)

            Spacer(modifier = Modifier.height(30.dp))

            DotsPulsingLoader()
        }

    }
}

/**
 * Draws three orange dots. Each dot pulses its scale from 0.4 to 1 and back with a 600 ms tween.
 */
@Composable
fun DotsPulsingLoader() {
    val dotSize = 10.dp
    val delay = 300 // Délai en ms entre chaque point

    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Each dot gets its own transition with a start delay of index × delay. Dot 0 starts at
        // once, dot 1 after 300 ms and dot 2 after 600 ms, so the pulse ripples from left to
        // right.
        repeat(3) { index ->
            // 1. Création de l'animation infinie pour chaque point
            val infiniteTransition = rememberInfiniteTransition(label = "dot")

            // 2. Définition de l'échelle (pulsation)
            val scale by infiniteTransition.animateFloat(
                initialValue = 0.4f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 600,
                        delayMillis = index * delay, // Décalage temporel par index
                        easing = FastOutSlowInEasing
                    ),
                    repeatMode = RepeatMode.Reverse // Va de 0.4 à 1 puis revient à 0.4
                ),
                label = "scale"
            )

            // 3. Le Composant Dot
            Box(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .size(dotSize)
                    .scale(scale) // Application de l'échelle animée
                    .clip(CircleShape)
                    .background(AppColors.orange)
            )
        }
    }
}
