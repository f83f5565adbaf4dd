/*
 * Turns a products-API response paired with a seldenix link into a SeldenixState. An Error
 * response gives a Valid DefaultState whose type comes from offerType or from the landing state. A
 * Success gives an Invalid state when the user already has access and purchaseContext is null;
 * otherwise it gives a Valid PurchaseState carrying price texts, PurchaseData and AnalyticsData.
 * The interactor is used only to reach its PriceFormatter.
 */
package app.fenlaro;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import no.tv2.android.lib.data.sumo.products.dto.CreditCard;
import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod;
import no.tv2.android.lib.data.sumo.products.dto.ProductType;
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo;
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfoResponse;

import app.background.MultiStreamLimit;
import kotlin.collections.CollectionsKt;
import app.defaults.Coordinates;
import io.reactivex.rxjava3.functions.Function;
import pricing.PriceFormatter;

public final class SimpleProductInfoMapper implements Function {
  public final SeldenixState.LandingState state;
  public final String offerType;
  public final SeldenixStateUseCase.UserMetadata userMetadata;
  public final MultiStreamLimit purchaseContext;
  public final SeldenixStateUseCase interactor;

  @Override
  public final Object apply(Object value) {
    Coordinates responseAndLink = (Coordinates) value;
    SimpleProductInfoResponse simpleProductInfoResponse = (SimpleProductInfoResponse) responseAndLink.first;
    String seldenixLink = (String) responseAndLink.second;
    // Starts at 2, TVOD_EST in SeldenixEnums, and both branches below keep it for the EST cases.
    int seldenixType = 2;
    SeldenixStateUseCase.SeldenixState result;

    if (simpleProductInfoResponse instanceof SimpleProductInfoResponse.Error) {
      AssetData assetData = state.getAssetData();
      boolean noBrowser = state.noBrowser;
      // Worked cases: a null offerType gives 0, "dtr" gives 1, "est" keeps 2, and any other text
      // such as "svod" gives 3.
      if (offerType == null) {
        seldenixType = 0;
      } else if (offerType.equals("dtr")) {
        seldenixType = 1;
      } else if (!offerType.equals("est")) {
        seldenixType = 3;
      }
      if (seldenixType == 0) {
        // Makes the state's type 1-based through ordinal() + 1, so the first constant gives 1.
        // When the state has no type, the result falls back to 3.
        int stateSeldenixType = state.getSeldenixType() == null ? 0 : state.getSeldenixType().ordinal() + 1;
        seldenixType = stateSeldenixType != 0 ? stateSeldenixType : 3;
      }
      // userMetadata must be non-null on both paths, because calling a method on it here or below
      // would throw NullPointerException.
      boolean hasSubscription = userMetadata.getSubscribed();
      boolean pinCodeRequired = ((SimpleProductInfoResponse.Error) simpleProductInfoResponse).getPinCodeRequired();
      SeldenixState.DefaultState defaultState = new SeldenixState.DefaultState(assetData, noBrowser, offerType, seldenixType,
              hasSubscription, seldenixLink, pinCodeRequired);
      result = new SeldenixStateUseCase.SeldenixState.Valid(defaultState);
    } else {
      if (!(simpleProductInfoResponse instanceof SimpleProductInfoResponse.Success)) {
        // Handles only the Error and Success subtypes. Any other subtype throws here, and the
        // exception becomes the error of the stream that applies this function.
        throw new NoWhenBranchMatchedException();
      }
      SimpleProductInfo simpleProductInfo = ((SimpleProductInfoResponse.Success) simpleProductInfoResponse).getSimpleProductInfo();

      // Existing access makes the seldenix invalid only without a purchaseContext. With one, the
      // purchase is still offered.
      if (purchaseContext == null && simpleProductInfo.getHasAlreadyAccessToAsset()) {
        result = new SeldenixStateUseCase.SeldenixState.Invalid("Seldenix not allowed, SimpleProductInfo.hasAlreadyAccessToAsset already granted");
      } else {
        PriceFormatter priceFormatter = interactor.getPriceFormatter();
        // A TVOD with a period other than EST gives 1. A TVOD with EST keeps 2. Every other
        // product type gives 3.
        if (simpleProductInfo.getProductType() == ProductType.TVOD) {
          if (simpleProductInfo.getPeriodId() != ProductPeriod.EST) {
            seldenixType = 1;
          }
        } else {
          seldenixType = 3;
        }

        String email = userMetadata.getUserId();
        // The asset id is left null for a multistream landing state. Otherwise it is the asset's
        // id boxed as a Long.
        Long assetId = state.multistream != null ? null : Long.valueOf(state.getAssetData().getAssetId());
        String productId = simpleProductInfo.getProductId();
        ProductPeriod periodId = simpleProductInfo.getPeriodId();
        List<String> addOns = simpleProductInfo.getAddOns();
        boolean pinCodeRequired = simpleProductInfo.getPinCodeRequired();
        PurchaseData purchaseData = new PurchaseData(email, assetId, productId, periodId, addOns, pinCodeRequired);

        String analyticsProductId = simpleProductInfo.getProductId();
        String analyticsProductName = simpleProductInfo.getProductName();
        String recurringPrice = String.valueOf(simpleProductInfo.getPriceInfo().getRecurringPrice());
        // Joins the landing actions, each mapped by ResultValueMapper, with ", " separators. The
        // limit of -1 means the list is never truncated, so "..." is not used.
        String actions = CollectionsKt.joinToString(state.actions, ", ", "", "", -1, "...",
                (kotlin.jvm.functions.Function1) ResultValueMapper.INSTANCE);
        AnalyticsData analyticsData = new AnalyticsData(analyticsProductId, analyticsProductName, recurringPrice, "1", actions);

        // Type 3 uses the formatter's recurring-price text for the period. Types 1 and 2
        // concatenate the raw recurring price with the currency suffix resource, e.g. 49 followed
        // by that suffix.
        String price = seldenixType == 3
                ? priceFormatter.formatRecurringPrice(simpleProductInfo.getPriceInfo().getRecurringPrice(), simpleProductInfo.getPeriodId())
                : simpleProductInfo.getPriceInfo().getRecurringPrice()
                + priceFormatter.resources.getString(dk.tallazo.android.stormgeo.R.string.currency_integer_suffix);
        String period = priceFormatter.formatPeriod(simpleProductInfo.getPeriodId());

        AssetData assetData = state.getAssetData();
        boolean noBrowser = state.noBrowser;
        boolean hasSubscription = userMetadata.getSubscribed();
        // Carries only whether the landing state has multistream data, not the data itself.
        boolean multistream = state.multistream != null;
        String productName = simpleProductInfo.getProductName();
        String differentRecurringPrice = simpleProductInfo.getPriceInfo().getTexts().getDifferentRecurringPrice();
        String condition = simpleProductInfo.getPriceInfo().getTexts().getCondition();
        CreditCard defaultCard = simpleProductInfo.getDefaultCard();
        boolean purchasePinCodeRequired = simpleProductInfo.getPinCodeRequired();
        SeldenixState.PurchaseState purchaseState = new SeldenixState.PurchaseState(assetData, noBrowser, offerType,
                seldenixType, hasSubscription, multistream, productName, period, price, differentRecurringPrice,
                condition, defaultCard, purchaseData, analyticsData, seldenixLink, purchasePinCodeRequired);
        result = new SeldenixStateUseCase.SeldenixState.Valid(purchaseState);
      }
    }
    return result;
  }

  public SimpleProductInfoMapper(SeldenixState.LandingState state, String offerType,
      SeldenixStateUseCase.UserMetadata userMetadata, MultiStreamLimit purchaseContext,
      SeldenixStateUseCase interactor) {
    this.state = state;
    this.offerType = offerType;
    this.userMetadata = userMetadata;
    this.purchaseContext = purchaseContext;
    this.interactor = interactor;
  }
}
