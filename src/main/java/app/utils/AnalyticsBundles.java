/*
 * Builds the player analytics Bundle for an asset from its playback data: the asset id, a display
 * name, and the category title and id. The name comes from the first AnalyticsInfo among the
 * extras and falls back to the asset's title.
 */
package app.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.player.metadata.AnalyticsInfo;
import app.playback2.PlaybackData;
import prinenix.PlayerParam;

/**
 * The player analytics' parameters of an asset (moved here from the grab-bag CommonUtils, which
 * stays out of the build).
 */
public final class AnalyticsBundles {

    public static final Bundle createBundle(PlaybackData playbackData) {
        Intrinsics.checkNotNullParameter(playbackData, "playbackData");
        long id = playbackData.getAsset().getId();
        Iterable extras = playbackData.getExtras();
        List assetName = new ArrayList();

        // Keeps only the extras that are AnalyticsInfo, in order, so the first one found supplies
        // the name.
        for (Object element : extras) {
            if (element instanceof AnalyticsInfo) {
                assetName.add(element);
            }
        }
        AnalyticsInfo info = (AnalyticsInfo) CollectionsKt.firstOrNull(assetName);
        String assetName2 = info == null ? null : info.getAssetName();
        // Reached when no extra is an AnalyticsInfo, or the first one has a null name.
        if (assetName2 == null) {
            assetName2 = playbackData.getAsset().getTitle();
        }
        Bundle bundle = new Bundle();
        bundle.putLong(PlayerParam.ASSET_ID.getParam(), id);
        bundle.putString(PlayerParam.ASSENT_NAME.getParam(), assetName2);
        String categoryTitle = playbackData.getAsset().getCategoryTitle();
        // A missing category title is stored as an empty string and a missing category as id 0, so
        // both keys are always put.
        String category = categoryTitle == null ? "" : categoryTitle;
        long categoryId = playbackData.getAsset().getCategory() == null ? 0L : playbackData.getAsset().getCategory().getId();
        bundle.putString(PlayerParam.CATEGORY.getParam(), category);
        bundle.putLong(PlayerParam.CATEGORY_ID.getParam(), categoryId);
        return bundle;
    }
}
