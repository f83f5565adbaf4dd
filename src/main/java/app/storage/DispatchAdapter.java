/*
 * One callback object stands in for several small lambdas: kind picks the behaviour, and first and
 * second hold the two captured values, whose types depend on kind. apply either runs SQL or turns
 * a solution result into a loaded product state. invoke forwards track, format or error events to
 * a player or media listener. run updates a parental-control view model after a verified code, or
 * an address view model. onError ignores kind, and a caller must pair each kind with the value
 * types its branch casts to, or the casts throw ClassCastException.
 */
package app.storage;

import kotlin.NoWhenBranchMatchedException;

import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo;
import no.tv2.android.lib.data.sumo.products.dto.SolutionProduct;
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult;
import no.tv2.android.lib.data.sumo.products.dto.SolutionResultId;

import crashreport.SessionFiles;

import app.multistream.presentation.ProductState;
import app.multistream.presentation.SeldenixRepository;

public final class DispatchAdapter
  implements p.Callback, zb.ListenerList.LoadCallback, m9.Mapper, om.Listener, om.ErrorListener
{
  /**
   * apply tests kind 0, invoke tests 1 and 2, and run tests 6; every other value falls to each
   * method's default branch.
   */
  public final int kind;
  public final Object first;
  public final Object second;
  
  public DispatchAdapter(Object paramObject1, Object paramObject2, int paramInt)
  {
    this.kind = paramInt;
    this.first = paramObject1;
    this.second = paramObject2;
  }
  
  @Override
  public void onError(Exception paramException)
  {
    qd.i_2 source = (qd.i_2)first;
    SessionFiles files = (SessionFiles)second;
    // A non-null exception goes to source.a; null counts as success and hands the session files to
    // source.a.w instead.
    if (paramException != null) {
      source.a(paramException);
    } else {
      source.a.w(files);
    }
  }
  
  @Override
  public Object apply(Object paramObject)
  {
    ProductState localState = null;
    // Kind 0 runs the SQL with its arguments against the database passed in and returns null;
    // every other kind maps a (SolutionResult, upgrade link) pair to a loaded seldenix result.
    switch (kind)
    {
    case 0: 
      {
        String localSql = (String)first;
        Object[] localArgs = (Object[])second;
        ((v4.SqlDatabase)paramObject).execSql(localSql, localArgs);
        return null;
      }
    default: 
      {
        String localTitle = (String)first;
        SeldenixRepository localRepository = (SeldenixRepository)second;
        app.defaults.ValuePair localPair = (app.defaults.ValuePair)paramObject;
        tn.NullChecks.checkParameter(localTitle, "$assetTitle");
        tn.NullChecks.checkParameter(localRepository, "this$0");
        tn.NullChecks.checkParameter(localPair, "$dstr$solutionResult$upgradeLink");
        SolutionResult localResult = (SolutionResult)localPair.first;
        String localUpgradeLink = (String)localPair.second;
        SimpleProductInfo localInfo = localResult.getSimpleProductInfo();
        // True only when product info exists and its default card is non-null; a missing product
        // info gives false rather than throwing.
        boolean hasDefaultCard = (localInfo == null ? null : localInfo.getDefaultCard()) != null;
        SolutionResultId localSolution = localResult.getSolution();
        // Each solution becomes one product state, and a solution whose needed products are absent
        // falls back to NotSupported with the asset title, e.g. CHANGE_PRODUCT_AND_BUY_ADDON with
        // a new product but no add-on.
        switch (localSolution)
        {
        case CHANGE_PRODUCT_AND_BUY_ADDON: 
          {
            SolutionProduct localNewProduct = localResult.getNewProduct();
            SolutionProduct localAddOn = localResult.getAddOn();
            if (localNewProduct != null && localAddOn != null) {
              localState = new ProductState.ChangeProductAndAddOn(localNewProduct.getName(), localAddOn.getName());
              break;
            }
            localState = new ProductState.NotSupported(localTitle);
            break;
          }
        case CHANGE_PRODUCT: 
          {
            SolutionProduct localNewProduct = localResult.getNewProduct();
            if (localNewProduct != null) {
              // The description comes from the repository's formatter together with the chosen
              // product and the result's product info.
              String localDescription = localRepository.describeProduct(localRepository.formatter, localNewProduct, localResult.getSimpleProductInfo());
              localState = new ProductState.ChangeProduct(localNewProduct.getName(), localDescription);
            }
            // Reached with a null state only when the solution named no new product.
            if (localState == null) {
              localState = new ProductState.NotSupported(localTitle);
            }
            break;
          }
        case BUY_ADDON: 
          {
            SolutionProduct localAddOn = localResult.getAddOn();
            if (localAddOn != null) {
              String localDescription = localRepository.describeProduct(localRepository.formatter, localAddOn, localResult.getSimpleProductInfo());
              localState = new ProductState.BuyAddOn(localAddOn.getName(), localDescription);
            }
            // Same fallback as above, taken when the result carries no add-on.
            if (localState == null) {
              localState = new ProductState.NotSupported(localTitle);
            }
            break;
          }
        case ALREADY_INCLUDED: 
          localState = ProductState.AlreadyIncluded.INSTANCE;
          break;
        case NOT_INCLUDED: 
          localState = ProductState.NotIncluded.INSTANCE;
          break;
        case NOT_SUPPORTED: 
          localState = new ProductState.NotSupported(localTitle);
          break;
        // Any solution constant not listed here throws rather than producing a state.
        default: 
          throw new NoWhenBranchMatchedException();
        }
        // The loaded result carries the state, the default-card flag and the upgrade link taken
        // from the pair's second value.
        return new SeldenixRepository.Result.Loaded(localState, hasDefaultCard, localUpgradeLink);
      }
    }
  }
  
  /**
   * Forwards one event to the listener passed in: kind 1 sends the playback info's track groups
   * with the selections, kind 2 a format event, and every other kind an error, each with the
   * stored values.
   */
  @Override
  public void invoke(Object paramObject)
  {
    switch (kind)
    {
    case 1: 
      {
        aa.PlaybackInfoState localPlaybackInfo = (aa.PlaybackInfoState)first;
        wb.SelectionArray localSelections = (wb.SelectionArray)second;
        ((com.google.android.exoplayer2.Player.Listener)paramObject).Z0(localPlaybackInfo.trackGroups, localSelections);
        return;
      }
    case 2: 
      {
        ba.MediaListener.EventTime localEventTime = (ba.MediaListener.EventTime)first;
        com.google.android.exoplayer2.i_2 localValue = (com.google.android.exoplayer2.i_2)second;
        ((ba.MediaListener)paramObject).onFormatEvent(localEventTime, localValue);
        return;
      }
    default: 
      {
        ba.MediaListener.EventTime localEventTime = (ba.MediaListener.EventTime)first;
        Exception localException = (Exception)second;
        ((ba.MediaListener)paramObject).onError(localEventTime, localException);
        return;
      }
    }
  }
  
  @Override
  public void run()
  {
    app.parental.NavigationEvent localEvent = null;
    switch (kind)
    {
    case 6: 
      {
        app.auth.parental.ParentalControlViewModel localViewModel = (app.auth.parental.ParentalControlViewModel)second;
        String localCode = (String)first;
        tn.NullChecks.checkParameter(localViewModel, "this$0");
        tn.NullChecks.checkParameter(localCode, "$code");
        localViewModel.loading.setValue(Boolean.FALSE);
        // The tracker may be null, in which case the success is not tracked but the input is still
        // cleared and navigation still posted.
        app.analytics.AnalyticsTracker localTracker = localViewModel.tracker;
        if (localTracker != null) {
          localTracker.track(app.analytics3.AnalyticsEvent.PARENTAL_VERIFICATION_SUCCESS, null);
        }
        localViewModel.codeInput.clear();
        app.util.EventLiveData<app.parental.NavigationEvent> localNavigation = localViewModel.navigation;
        // The verified code's event is always posted, whether or not an earlier one is held.
        app.parental.Destination.CodeVerified localDestination = new app.parental.Destination.CodeVerified(localCode);
        localEvent = new app.parental.NavigationEvent(localDestination);
        localNavigation.setValue(localEvent);
        return;
      }
    default: 
      {
        login.AddressViewModel localViewModel = (login.AddressViewModel)second;
        String localAddress = (String)first;
        tn.NullChecks.checkParameter(localViewModel, "this$0");
        tn.NullChecks.checkParameter(localAddress, "$address");
        // The state changes to Progress before the OpenAddress event carrying the address is
        // emitted.
        localViewModel.state.setValue(new welcome.AddressState.Progress(false, null, 2));
        welcome.AddressState.Action.OpenAddress localAction = new welcome.AddressState.Action.OpenAddress(localAddress);
        localViewModel.events.setValue(localAction);
        return;
      }
    }
  }
  
  /**
   * The string lands in first and the tracking screen in second, the reverse of the argument
   * order.
   */
  public DispatchAdapter(app.analytics3.TrackingScreen paramTrackingScreen, String paramString, int paramInt)
  {
    this.kind = paramInt;
    this.second = paramTrackingScreen;
    this.first = paramString;
  }
}
