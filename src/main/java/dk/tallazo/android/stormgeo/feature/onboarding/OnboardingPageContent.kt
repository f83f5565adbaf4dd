/*
 * Compose layout for one onboarding page: a full-size surface holding a centred column with the
 * page's image, title, description and two buttons. Both callbacks get the page back, so one
 * handler can serve every page and tell the pages apart.
 */
package dk.tallazo.android.stormgeo.feature.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.tallazo.android.stormgeo.R
import onboarding2.OnboardingPage

/**
 * One onboarding page: its art, title and text, the page's button ([onAction]) and the skip
 * button ([onSkip]).
 */
@Composable
fun OnboardingPageContent(
    page: OnboardingPage,
    onAction: (OnboardingPage) -> Unit,
    onSkip: (OnboardingPage) -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize()) {
        // spacedBy with CenterVertically puts 16 dp between the children and centres the whole
        // group vertically when it is shorter than the screen.
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
        ) {
            // The contentDescription is null, so accessibility services treat the image as
            // decorative and skip it.
            Image(painterResource(page.iconRes), contentDescription = null, modifier = Modifier.size(160.dp))
            Text(page.title, style = MaterialTheme.typography.h3, textAlign = TextAlign.Center)
            Text(page.description, style = MaterialTheme.typography.body1, textAlign = TextAlign.Center)
            // The semantics block sets a content description only when the page has one; when it
            // is null the button is read by its text.
            Button(
                onClick = { onAction(page) },
                modifier = Modifier.semantics { page.buttonDescription?.let { contentDescription = it } }
            ) { Text(page.buttonTitle) }
            // The skip label is the same string resource on every page, while its content
            // description comes from the page, as with the main button.
            TextButton(
                onClick = { onSkip(page) },
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.onSurface),
                modifier = Modifier.semantics { page.skipDescription?.let { contentDescription = it } }
            ) { Text(stringResource(R.string.onboarding_skip)) }
        }
    }
}
