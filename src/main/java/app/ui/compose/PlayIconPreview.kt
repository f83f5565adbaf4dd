/*
 * Holds a reusable composable that draws the ic_play_tv2 drawable as a decorative icon, with no
 * content description and 10 dp of vertical padding, tinted by c() on MaterialTheme.colors.
 * WeatherAssetItem uses it as the content of its top-end badge.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dk.tallazo.android.stormgeo.R
import androidx.compose.material.MaterialTheme
import app.render.c

/**
 * Content showing the play icon.
 */

object PlayIconPreview 
{

	val playIconComposable: @Composable () -> Unit = {
		val modifierPlayIcon = Modifier.padding(vertical = 10.dp)
		Icon(
			painter = painterResource(id = R.drawable.ic_play_tv2),
			contentDescription = null,
			modifier = modifierPlayIcon,
			tint = MaterialTheme.colors.c()
		)
	}       
}
