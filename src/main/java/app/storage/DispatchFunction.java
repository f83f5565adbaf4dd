/*
 * One class serves as many single-method callbacks: kind picks the branch in apply, parse,
 * fromBundle and test, while the remaining methods do the same thing for every kind. The static
 * fields are shared, prebuilt instances for kinds 0 to 23 except 6 and 9, which come only from the
 * public constructor. Branches cover database cursors and statements, crash report JSON, player
 * state restored from Bundles, profile and auth event streams, and mapping order and metadata DTOs
 * into app entities. Each caller must pass the value type its kind's branch casts to.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;
import android.util.SparseBooleanArray;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.FirebaseCommonRegistrar;

import j$.time.OffsetDateTime;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import no.tv2.android.lib.data.sumo.metadata.data.ApiPlayerMetadata;
import no.tv2.android.lib.data.sumo.products.dto.RentalApi;
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder;
import no.tv2.android.lib.data.sumo.products.dto.TypeOfAccess;

public final class DispatchFunction
  implements p.Callback, w9.Database.Handler, zb.ListenerList.LoadCallback, com.google.android.exoplayer2.Bundleable.Creator, zb.ListenerList.ErrorCallback, ia.l_2, ab.Reporter.Listener, zb.Provider, th.Handler.Listener, gg.Serializer.Listener, m9.Converter, om.Action, om.Listener, om.Sink
{
  public static final DispatchFunction INSTANCE = new DispatchFunction(0);
  /**
   * Instance names do not match kinds: INSTANCE is kind 0 and INSTANCE_n holds kind n+1 up to
   * INSTANCE_4, then numbering skips 6 and 9, so INSTANCE_5 is kind 7 and INSTANCE_7 is kind 10.
   */
  public static final DispatchFunction INSTANCE_0;
  public static final DispatchFunction INSTANCE_1;
  public static final DispatchFunction INSTANCE_10;
  public static final DispatchFunction INSTANCE_11;
  public static final DispatchFunction INSTANCE_12;
  public static final DispatchFunction INSTANCE_13;
  public static final DispatchFunction INSTANCE_14;
  public static final DispatchFunction INSTANCE_15;
  public static final DispatchFunction INSTANCE_16;
  public static final DispatchFunction INSTANCE_17;
  public static final DispatchFunction INSTANCE_18;
  public static final DispatchFunction INSTANCE_19;
  public static final DispatchFunction INSTANCE_2;
  public static final DispatchFunction INSTANCE_20;
  public static final DispatchFunction INSTANCE_3;
  public static final DispatchFunction INSTANCE_4;
  public static final DispatchFunction INSTANCE_5;
  public static final DispatchFunction INSTANCE_6;
  public static final DispatchFunction INSTANCE_7;
  public static final DispatchFunction INSTANCE_8;
  public static final DispatchFunction INSTANCE_9;
  /**
   * Read only by apply, parse, fromBundle and test; combine, extractVersion and the other
   * callbacks behave the same whatever it holds.
   */
  public final int kind;
  
  static
  {
    INSTANCE_0 = new DispatchFunction(1);
    INSTANCE_1 = new DispatchFunction(2);
    INSTANCE_2 = new DispatchFunction(3);
    INSTANCE_3 = new DispatchFunction(4);
    INSTANCE_4 = new DispatchFunction(5);
    INSTANCE_5 = new DispatchFunction(7);
    INSTANCE_6 = new DispatchFunction(8);
    INSTANCE_7 = new DispatchFunction(10);
    INSTANCE_8 = new DispatchFunction(11);
    INSTANCE_9 = new DispatchFunction(12);
    INSTANCE_10 = new DispatchFunction(13);
    INSTANCE_11 = new DispatchFunction(14);
    INSTANCE_12 = new DispatchFunction(15);
    INSTANCE_13 = new DispatchFunction(16);
    INSTANCE_14 = new DispatchFunction(17);
    INSTANCE_15 = new DispatchFunction(18);
    INSTANCE_16 = new DispatchFunction(19);
    INSTANCE_17 = new DispatchFunction(20);
    INSTANCE_18 = new DispatchFunction(21);
    INSTANCE_19 = new DispatchFunction(22);
    INSTANCE_20 = new DispatchFunction(23);
  }
  
  public DispatchFunction(int paramInt)
  {
    kind = paramInt;
  }
  
  @Override
  public void accept(Object paramObject)
  {
    ((com.google.android.exoplayer2.source.q_2.c_2)paramObject).b.release();
  }
  
  @Override
  public Object apply(Object paramObject)
  {
    switch (kind)
    {
    case 0: 
      return ((v4.Statement)paramObject).execute();
    case 1: 
      {
        // Kind 1 never returns: it wraps the given throwable as the cause of a
        // SynchronizationException.
        Throwable localThrowable = (Throwable)paramObject;
        throw new SynchronizationException("Timed out while trying to open db.", localThrowable);
      }
    case 2: 
      {
        // Kind 2 reads every remaining row into a PlaybackItem: column 1 is the name, column 2 the
        // priority value mapped through PriorityMapping, column 3 Base64 extras.
        Cursor localCursor = (Cursor)paramObject;
        ArrayList localArrayList = new ArrayList<>();
        while (localCursor.moveToNext())
        {
          p9.PlaybackItem.Builder localBuilder = p9.PlaybackItem.builder();
          localBuilder.setName(localCursor.getString(1));
          localBuilder.setPriority(z9.PriorityMapping.fromValue(localCursor.getInt(2)));
          String str = localCursor.getString(3);
          // Flag 0 is Base64.DEFAULT; a null column leaves extras null rather than empty.
          byte[] arrayOfByte = str == null ? null : Base64.decode(str, 0);
          p9.PlaybackItemImpl.Builder localImplBuilder = (p9.PlaybackItemImpl.Builder)localBuilder;
          localImplBuilder.extras = arrayOfByte;
          localArrayList.add(localImplBuilder.build());
        }
        return localArrayList;
      }
    case 3: 
      {
        Cursor localCursor = (Cursor)paramObject;
        boolean bool;
        // Kind 3 answers true when the cursor has at least one row, without moving it.
        if (localCursor.getCount() > 0) {
          bool = true;
        } else {
          bool = false;
        }
        return Boolean.valueOf(bool);
      }
    case 17: 
      {
        fg.CrashReport localReport = (fg.CrashReport)paramObject;
        // Kind 17 returns the report's JSON as UTF-8 bytes.
        return jg.ReportSender.SERIALIZER.toJson(localReport).getBytes(Charset.forName("UTF-8"));
      }
    case 19: 
      {
        profile.state.LoginState localLoginState = (profile.state.LoginState)paramObject;
        tn.NullChecks.checkParameter(localLoginState, "it");
        // Expects the login state to hold a Loaded profile state; any other state makes this cast
        // throw ClassCastException.
        return ((profile.state.ProfileState.Loaded)localLoginState.getState()).value;
      }
    case 22: 
      {
        Throwable localThrowable = (Throwable)paramObject;
        tn.NullChecks.checkParameter(localThrowable, "it");
        // Kind 22 logs the failure and turns it into an Error state value, so the error is
        // returned rather than rethrown.
        jz.AppLogger.tree.error(localThrowable);
        return new profile.state.ProfileState.Error(localThrowable);
      }
    default: 
      {
        // The default branch rebuilds the metadata with a fresh Tvov in which each null string
        // becomes "", e.g. a null poll URL is copied as ""; a missing Tvov stays null and the
        // duration is copied as is.
        ApiPlayerMetadata localMetadata = (ApiPlayerMetadata)paramObject;
        tn.NullChecks.checkParameter(localMetadata, "apiPlayerMetadata");
        ApiPlayerMetadata.Tvov localTvov = null;
        ApiPlayerMetadata.Tvov localSource = localMetadata.getTvov();
        if (localSource != null)
        {
          String localCq = localSource.getCq();
          String localStream = localSource.getStream();
          String localCqFallback = localSource.getCq_fallback();
          int localDuration = localSource.getDur();
          String localStreamAd = localSource.getStream_ad();
          String localPollUrl = localSource.getPoll_url();
          localTvov = new ApiPlayerMetadata.Tvov(localCq == null ? "" : localCq, localStream == null ? "" : localStream, localCqFallback == null ? "" : localCqFallback, localDuration, localStreamAd == null ? "" : localStreamAd, localPollUrl == null ? "" : localPollUrl);
        }
        // The copy, not the original, is what the playback meta info wraps.
        ApiPlayerMetadata localCopy = new ApiPlayerMetadata(localTvov);
        return new app.playback.license.PlaybackMetaInfo(localCopy);
      }
    }
  }
  
  @Override
  public Object parse(JsonReader jsonReader)
    throws IOException
  {
    switch (kind)
    {
    case 15: 
      return gg.Serializer.parseEntry(jsonReader);
    default: 
      {
        // Kinds other than 15 read one JSON object into a BinaryImage, taking name, size, uuid and
        // baseAddress and skipping any other key.
        jsonReader.beginObject();
        Long localBaseAddress = null;
        Long localSize = null;
        String localName = null;
        String localUuid = null;
        while (jsonReader.hasNext())
        {
          switch (android.support.v4.media.a_2.a(jsonReader))
          {
          case "name": 
            localName = jsonReader.nextString();
            Objects.requireNonNull(localName, "Null name");
            break;
          case "size": 
            localSize = Long.valueOf(jsonReader.nextLong());
            break;
          case "uuid": 
            {
              // The uuid arrives Base64 encoded with NO_WRAP (flag 2) and is decoded to text in
              // the report's encoding.
              byte[] arrayOfByte = Base64.decode(jsonReader.nextString(), 2);
              localUuid = new String(arrayOfByte, fg.CrashReport.ENCODING);
              break;
            }
          case "baseAddress": 
            localBaseAddress = Long.valueOf(jsonReader.nextLong());
            break;
          default: 
            jsonReader.skipValue();
            break;
          }
        }
        jsonReader.endObject();
        String str;
        // Missing fields are collected in the order baseAddress, size, name; e.g. an object with
        // only name and uuid fails with "Missing required properties: baseAddress size". The uuid
        // is optional and may stay null.
        if (localBaseAddress == null) {
          str = " baseAddress";
        } else {
          str = "";
        }
        if (localSize == null) {
          str = h1.TextUtil.concat(str, " size");
        }
        if (localName == null) {
          str = h1.TextUtil.concat(str, " name");
        }
        if (!str.isEmpty()) {
          throw new IllegalStateException(h1.TextUtil.concat("Missing required properties:", str));
        }
        return new fg.BinaryImage(localBaseAddress, localSize, localName, localUuid, null);
      }
    }
  }
  
  @Override
  public String extractVersion(Object paramObject)
  {
    // Returns the installer package name passed through safeValue, or "" when the package manager
    // reports no installer.
    Context localContext = (Context)paramObject;
    String str = localContext.getPackageManager().getInstallerPackageName(localContext.getPackageName());
    if (str != null) {
      return FirebaseCommonRegistrar.safeValue(str);
    }
    return "";
  }
  
  @Override
  public com.google.android.exoplayer2.Bundleable fromBundle(Bundle paramBundle)
  {
    int i = kind;
    switch (i)
    {
    case 5: 
      {
        // Kind 5 restores a HeartRating: field 0 must hold 0, since a missing field reads as -1
        // and fails the check; field 1 says whether it was rated, and only then is field 2 read,
        // so an unrated bundle yields the no-argument rating.
        zb.Guards.checkArgument(paramBundle.getInt(com.google.android.exoplayer2.HeartRating.keyForField(0), -1) == 0);
        boolean bool1 = paramBundle.getBoolean(com.google.android.exoplayer2.HeartRating.keyForField(1), false);
        if (bool1)
        {
          boolean bool2 = paramBundle.getBoolean(com.google.android.exoplayer2.HeartRating.keyForField(2), false);
          return new com.google.android.exoplayer2.HeartRating(bool2);
        }
        return new com.google.android.exoplayer2.HeartRating();
      }
    case 6: 
      {
        com.google.android.exoplayer2.Player.Commands localEmpty = com.google.android.exoplayer2.Player.Commands.EMPTY;
        // Kind 6 restores commands from an integer list stored under key "0" (0 written in base
        // 36), and no list means EMPTY; e.g. the list [1, 4] sets flags 1 and 4 to true.
        ArrayList<Integer> localList = paramBundle.getIntegerArrayList(Integer.toString(0, 36));
        if (localList == null) {
          return com.google.android.exoplayer2.Player.Commands.EMPTY;
        }
        SparseBooleanArray localArray = new SparseBooleanArray();
        for (i = 0; i < localList.size(); i++) {
          localArray.append(((Integer)localList.get(i)).intValue(), true);
        }
        return new com.google.android.exoplayer2.Player.Commands(new zb.Flags(localArray, null), null);
      }
    case 7: 
      {
        // Kind 7 restores a Timeline.Period from fields 0 to 4, with field 0 defaulting to 0,
        // field 1 to -9223372036854775807, field 2 to 0 and field 3 to false; without a nested ad
        // bundle the ad state is AdPlaybackState.NONE, and the first two arguments to set are
        // null.
        i = paramBundle.getInt(com.google.android.exoplayer2.Timeline.Period.keyForField(0), 0);
        long l1 = paramBundle.getLong(com.google.android.exoplayer2.Timeline.Period.keyForField(1), -9223372036854775807L);
        long l2 = paramBundle.getLong(com.google.android.exoplayer2.Timeline.Period.keyForField(2), 0L);
        boolean bool = paramBundle.getBoolean(com.google.android.exoplayer2.Timeline.Period.keyForField(3));
        Bundle localBundle = paramBundle.getBundle(com.google.android.exoplayer2.Timeline.Period.keyForField(4));
        com.google.android.exoplayer2.source.ads.AdPlaybackState localAdState;
        if (localBundle != null) {
          localAdState = (com.google.android.exoplayer2.source.ads.AdPlaybackState)((c2.BundleCreator)com.google.android.exoplayer2.source.ads.AdPlaybackState.CREATOR).fromBundle(localBundle);
        } else {
          localAdState = com.google.android.exoplayer2.source.ads.AdPlaybackState.NONE;
        }
        com.google.android.exoplayer2.Timeline.Period localPeriod = new com.google.android.exoplayer2.Timeline.Period();
        localPeriod.set(null, null, i, l1, l2, localAdState, bool);
        return localPeriod;
      }
    case 12: 
      {
        // Kind 12 needs fields 0 and 2 present and non-negative, since both default to -1; e.g. a
        // bundle without field 2 gives -1 and fails the check. The int array in field 1 must also
        // be present.
        i = paramBundle.getInt(wb.DefaultSelector.SelectionOverride.keyForField(0), -1);
        int[] arrayOfInt = paramBundle.getIntArray(wb.DefaultSelector.SelectionOverride.keyForField(1));
        int j = paramBundle.getInt(wb.DefaultSelector.SelectionOverride.keyForField(2), -1);
        boolean bool;
        if ((i >= 0) && (j >= 0)) {
          bool = true;
        } else {
          bool = false;
        }
        zb.Guards.checkArgument(bool);
        Objects.requireNonNull(arrayOfInt);
        return new wb.DefaultSelector.SelectionOverride(i, arrayOfInt, j);
      }
    default: 
      {
        // The remaining kinds restore a TrackOverride, for which the nested track group bundle is
        // required. With no index array the one-argument constructor is used, an empty array gives
        // an empty list, and any other array is viewed as a list.
        Bundle localBundle = paramBundle.getBundle(wb.SelectionOverrides.TrackOverride.keyForField(0));
        Objects.requireNonNull(localBundle);
        fb.r_2 localTrackGroup = (fb.r_2)((BundleCreators)fb.r_2.f).fromBundle(localBundle);
        int[] arrayOfInt = paramBundle.getIntArray(wb.SelectionOverrides.TrackOverride.keyForField(1));
        if (arrayOfInt == null) {
          return new wb.SelectionOverrides.TrackOverride(localTrackGroup);
        }
        return new wb.SelectionOverrides.TrackOverride(localTrackGroup, arrayOfInt.length == 0 ? Collections.emptyList() : new lf.IntArrays.AsList(arrayOfInt));
      }
    }
  }
  
  @Override
  public Object combine(Object paramObject1, Object paramObject2)
  {
    // Merges a subscription's name and end date with an order into SubscriptionInfo; each
    // RentalApi becomes a Rental with its asset id, end date and est flag.
    app.user2.ProductsRepository.SubscriptionNameAndEndDate localSubscriptionNameAndEndDate = (app.user2.ProductsRepository.SubscriptionNameAndEndDate)paramObject1;
    SimpleOrder localSimpleOrder = (SimpleOrder)paramObject2;
    tn.NullChecks.checkParameter(localSubscriptionNameAndEndDate, "nameAndEndDate");
    tn.NullChecks.checkParameter(localSimpleOrder, "simpleOrder");
    Iterable localRentals = localSimpleOrder.getRentals();
    ArrayList<session.entities.Rental> localArrayList = new ArrayList<>(in.CollectionSizes.sizeOrDefault(localRentals, 10));
    for (RentalApi localRentalApi : (Iterable<RentalApi>)localRentals)
    {
      long l = localRentalApi.getAssetId();
      OffsetDateTime localEndDate = localRentalApi.getEndDate();
      boolean bool = localRentalApi.getEst();
      localArrayList.add(new session.entities.Rental(l, localEndDate, bool));
    }
    TypeOfAccess localTypeOfAccess = localSimpleOrder.getTypeOfAccess();
    tn.NullChecks.checkParameter(localTypeOfAccess, "typeOfAccess");
    session.entities.AccessType localAccessType;
    // PAID maps to SVOD, HVOD and AVOD keep their names, and every other access type becomes NONE.
    switch (localTypeOfAccess)
    {
    case PAID: 
      localAccessType = session.entities.AccessType.SVOD;
      break;
    case HVOD: 
      localAccessType = session.entities.AccessType.HVOD;
      break;
    case AVOD: 
      localAccessType = session.entities.AccessType.AVOD;
      break;
    default: 
      localAccessType = session.entities.AccessType.NONE;
      break;
    }
    String str = localSubscriptionNameAndEndDate.name;
    OffsetDateTime localEndDate = localSubscriptionNameAndEndDate.endDate;
    int i = localSimpleOrder.getMaxConcurrentStreams();
    List<String> localProductIds = localSimpleOrder.getProductIds();
    return new session.entities.SubscriptionInfo(localAccessType, str, localEndDate, i, localProductIds, localArrayList);
  }
  
  @Override
  public ia.h_2[] g(Uri paramUri, Map<String, List<String>> paramMap)
  {
    // The uri and the map are ignored; each call returns a new array from defaultExtractors.
    return defaultExtractors();
  }
  
  public ia.h_2[] defaultExtractors()
  {
    // Builds a fresh one-element array on each call.
    return new ia.h_2[] { new na.FormatExtractor(0) };
  }
  
  @Override
  public boolean test(Object paramObject)
  {
    switch (kind)
    {
    case 18: 
      {
        jy.AuthUiEvent localEvent = (jy.AuthUiEvent)paramObject;
        tn.NullChecks.checkParameter(localEvent, "it");
        // Kind 18 passes only ScreenEvent values whose state is not Closed.
        return (localEvent instanceof app.authui.ScreenEvent) && !tn.NullChecks.areEqual(localEvent.getState(), jy.AuthUiState.Closed.INSTANCE);
      }
    default: 
      {
        profile.state.ProfileState localState = (profile.state.ProfileState)paramObject;
        tn.NullChecks.checkParameter(localState, "it");
        // Other kinds drop Error states and pass every other profile state.
        return !(localState instanceof profile.state.ProfileState.Error);
      }
    }
  }
  
  @Override
  public void handle(Object paramObject, zb.Flags paramFlags)
  {
    ba.MediaListener localListener = (ba.MediaListener)paramObject;
  }
  
  @Override
  public boolean shouldRetry(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
  {
    // Never asks for a retry, whatever the arguments.
    return false;
  }
  
  @Override
  public void invoke(Object paramObject)
  {
    ((com.google.android.exoplayer2.Player.Listener)paramObject).O0();
  }
}
