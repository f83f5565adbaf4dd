/*
 * Handles the URI returned by a document picker for a MediaFragment. A null URI does nothing.
 * Otherwise the callback keeps read access to the URI, measures its size through a file descriptor
 * and derives a file extension from its MIME type. It then reports either a DocumentPicked or a
 * RetryPick event to the fragment.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import androidx.activity.result.ActivityResultCallback;

import dk.tallazo.android.stormgeo.feature.media.MediaFragment;

import mediaevents.MediaEvent;

public final class DocumentPickerCallback implements ActivityResultCallback {
    public final MediaFragment fragment;

    public DocumentPickerCallback(MediaFragment mediaFragment) {
        this.fragment = mediaFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        try {
            MediaFragment fragment = this.fragment;
            Uri uri = (Uri) obj;
            int defaultId = MediaFragment.DEFAULT_ID;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            if (uri != null) {
                Context context = fragment.getContext();
                Long size = null;
                String extension = null;
                ContentResolver contentResolver;
                if (context != null && (contentResolver = context.getContentResolver()) != null) {
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so read access to the
                    // document persists beyond this result.
                    contentResolver.takePersistableUriPermission(uri, 1);
                    ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(uri, "r");
                    if (descriptor != null) {
                        size = descriptor.getStatSize();
                    }
                    if (descriptor != null) {
                        descriptor.close();
                    }
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
                } else {
                    size = null;
                }
                // extension stays null when the fragment has no context or resolver, or when the
                // MIME type maps to no known extension. Either case asks the user to pick again
                // rather than sending a document without one.
                if (extension == null) {
                    fragment.getLogger().error("We couldn't get file-extension for the selected document, letting user try again.");
                    fragment.handleEvent(MediaEvent.RetryPick.INSTANCE);
                } else {
                    // size is null here if the resolver returned no descriptor.
                    fragment.handleEvent(new MediaEvent.DocumentPicked(uri, extension, size));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the content resolver unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
