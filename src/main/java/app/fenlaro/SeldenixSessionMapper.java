package app.fenlaro;

import kotlin.NoWhenBranchMatchedException;

import app.defaults.Coordinates;
import session.entities.AccessType;
import io.reactivex.rxjava3.functions.Function;
import app.motion.IntHashing;
import profile.state.LoginState;
import io.reactivex.rxjava3.core.Single;
import app.garrinia.SeldenixAction;
import app.garrinia.SeldenixMetadata;

/** Maps a session state and token pair to the seldenix state for the given metadata. */
public final class SeldenixSessionMapper implements Function {
  public final SeldenixMetadata seldenixMetadata;
  public final boolean allowSeldenix;
  public final SeldenixStateUseCase interactor;

  @Override
  public final Object apply(Object value) {
    // The input pairs the login state (first) with the token (second).
    Coordinates sessionStateAndToken = (Coordinates) value;
    LoginState sessionState = (LoginState) sessionStateAndToken.first;
    String token = (String) sessionStateAndToken.second;
    LoginState.LoggedIn loggedIn;
    // Any state other than LoggedIn leaves the user metadata null.
    if (sessionState instanceof LoginState.LoggedIn) {
      loggedIn = (LoginState.LoggedIn) sessionState;
    } else {
      loggedIn = null;
    }
    SeldenixStateUseCase.UserMetadata seldenixUserMetadata;
    if (loggedIn == null) {
      seldenixUserMetadata = null;
    } else {
      // The products API names the user by id (user/{id}/...), whatever this local is called.
      String email = loggedIn.getUserInfo().getId();
      AccessType accessType = loggedIn.getSubscriptionInfo().getAccessType();
      // SVOD and HVOD access both count as having a subscription.
      seldenixUserMetadata = new SeldenixStateUseCase.UserMetadata(email,
              accessType == AccessType.SVOD || accessType == AccessType.HVOD,
          token);
    }

    int assetType = seldenixMetadata.assetType;
    int seldenixType;
    // An assetType of 0 means none and gives seldenixType 0. The cases map to 3 (SVOD), 1 (TVOD_DTR)
    // and 2 (TVOD_EST) as named in SeldenixEnums.
    if (assetType == 0) {
      seldenixType = 0;
    } else {
      switch (AssetTypeMappings.cases[IntHashing.ordinal(assetType)]) {
        case 1:
          seldenixType = 3;
          break;
        case 2:
          seldenixType = 1;
          break;
        case 3:
          seldenixType = 2;
          break;
        case 4:
          // AVOD has no seldenix, so this mapping fails the stream.
          throw new IllegalStateException("assetType AVOD not supported");
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
    boolean hasUserMetadata = seldenixUserMetadata != null;
    SeldenixAction selectedAction = seldenixMetadata.selectedAction;
    SeldenixState.LandingState seldenixLink = new SeldenixState.LandingState(
            new AssetData(
                    seldenixMetadata.assetId,
                    seldenixMetadata.assetTitle,
                    seldenixMetadata.isDownloading()
            ),
            allowSeldenix,
            seldenixType,
            hasUserMetadata,
            seldenixMetadata.multistream,
            seldenixMetadata.extraInfo,
            seldenixMetadata.actions,
            selectedAction == null
                    ? null
                    : selectedAction.accessType);

    Single seldenixState;
    // This path is taken only for a known user with neither a selected action nor any actions.
    if (seldenixMetadata.selectedAction == null
            && seldenixLink.actions.isEmpty()
            && hasUserMetadata) {
      // without actions the seldenix can only be resolved from the asset type
      if (seldenixType == 0) {
        // No type means nothing to load, and this falls through to Invalid below. A null from
        // loadSeldenixState ends the same way.
        seldenixState = null;
      } else {
        seldenixState = interactor.loadSeldenixState(seldenixUserMetadata, seldenixLink, null);
      }
      if (seldenixState == null) {
        SeldenixStateUseCase.SeldenixState.Invalid invalid = new SeldenixStateUseCase.SeldenixState.Invalid("Seldenix with missing 'actions' and missing 'assetType' not allowed");
        seldenixState = Single.just(invalid);
      }
    } else {
      SeldenixAction action = seldenixMetadata.selectedAction;
      // Without a user, or without a selected action, the landing state is emitted as valid
      // unchanged.
      if (action != null && hasUserMetadata) {
        seldenixState = interactor.loadActionSeldenixState(seldenixLink, action.accessType);
      } else {
        SeldenixStateUseCase.SeldenixState.Valid valid = new SeldenixStateUseCase.SeldenixState.Valid(seldenixLink);
        seldenixState = Single.just(valid);
      }
    }
    return seldenixState;
  }

  public SeldenixSessionMapper(SeldenixMetadata seldenixMetadata, boolean allowSeldenix, SeldenixStateUseCase interactor) {
    this.seldenixMetadata = seldenixMetadata;
    this.allowSeldenix = allowSeldenix;
    this.interactor = interactor;
  }
}
