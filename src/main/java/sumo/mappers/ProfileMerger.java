/*
 * Supplies two functions for profile loading. f merges account info into the profile list by
 * naming unnamed owner profiles. test decides which errors are worth retrying. Each object does
 * both jobs, and the two static instances have no state.
 */
package sumo.mappers;

import in.p_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.HttpException;

import avatar.AvatarModel;
import avatar.UserProfile;

import session.entities.Profile;
import session.entities.ProfileData;
import session.entities.UserInfo;

public final class ProfileMerger implements om.b_2, om.g_2 {
    /**
     * Both constants are stateless instances of the same class, so either one behaves identically
     * for f and for test.
     */
    public static final ProfileMerger combiner = new ProfileMerger();
    public static final ProfileMerger retryPredicate = new ProfileMerger();

    // Owner profiles without a name get the account's display name, or the user name when that is empty.
    @Override
    public final Object f(Object first, Object second) {
        UserInfo userInfo = (UserInfo) second;
        ProfileData profileData = (ProfileData) first;
        String displayName = userInfo.displayName;
        String userName = userInfo.userName;
        Iterable profiles = profileData.profiles;
        ArrayList updatedProfiles = new ArrayList(p_2.w(profiles, 10));
        Iterator iterator = profiles.iterator();

        while (iterator.hasNext()) {
            Profile profile = (Profile) iterator.next();
            boolean nameEmpty;
            // getName must not return null, because length is called on it directly.
            if (profile.getName().length() == 0) {
                nameEmpty = true;
            } else {
                nameEmpty = false;
            }

            if (nameEmpty && profile.isOwner()) {
                boolean useUserName;
                // For example, displayName "" with userName "kari" leaves useUserName true, so the
                // name becomes "kari". A non-empty displayName is used instead. If userName is
                // also empty, the profile stays unnamed.
                if (displayName != null && displayName.length() != 0) {
                    useUserName = false;
                } else {
                    useUserName = true;
                }

                String name;
                if (useUserName) {
                    name = userName;
                } else {
                    name = displayName;
                }

                // This cast requires every unnamed owner profile to be a UserProfile; any other
                // Profile type throws ClassCastException.
                UserProfile source = (UserProfile) profile;
                String id = source.id;
                boolean isKids = source.isKids;
                boolean isLocked = source.isLocked;
                int colorIndex = source.colorIndex;
                AvatarModel avatarModel = source.avatarModel;
                // Only the name changes. The id, the kids and locked flags, the color index and
                // the avatar are carried over unchanged.
                profile = new UserProfile(id, name, isKids, isLocked, colorIndex, avatarModel);
            }

            // Profiles that are not owners, or that already have a name, are added as the same
            // instances, and the original order is kept.
            updatedProfiles.add(profile);
        }

        // Returns a copy of profileData that holds the rebuilt list; the original profileData is
        // left unchanged.
        return ProfileData.copy(profileData, null, null, updatedProfiles, 3);
    }

    // True for I/O errors and HTTP 500 responses.
    @Override
    public final boolean test(Object value) {
        Throwable error = (Throwable) value;
        HttpException httpError = error instanceof HttpException ? (HttpException) error : null;
        boolean result;
        // For example, an IOException gives true, an HttpException whose a is 500 gives true, and
        // one whose a is 503 gives false.
        if (!(error instanceof IOException) && !(httpError != null && httpError.a == 500)) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }
}
