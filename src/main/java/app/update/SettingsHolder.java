/*
 * Combines several unrelated roles, and the object in internal decides which role applies. These
 * roles are: a latch released by task callbacks, binder calls written into Parcels, trim-path
 * application over a list of segments, a URL connection, reading cached Crashlytics settings from
 * a file, event dispatch to a set of handlers, and loading a content-provider query into a map.
 * The (int, marker) constructor creates a one-count latch for kind 5, a HashSet for kind 6, and an
 * ArrayList otherwise. The FileStore constructor sets kind 7 with the settings file. No method
 * checks kind before casting internal, so calling one that does not match the held object throws
 * ClassCastException.
 */
package app.update;

import ad.BaseProxy;
import ad.ParcelUtils;

import android.database.Cursor;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import bf.EventHandler;

import com.google.android.gms.common.api.Api;

import dc.RequestData;

import crashreport.IoUtils;

import fd.MapSupplier;
import fd.ProviderQuery;

import ig.FileStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import k6.TrimPathSegment;

import l6.FloatAnimation;

import lc.ClientCall;

import mc.BaseClient;
import mc.ClientOptions;
import mc.ParcelableRequest;

import oc.ConnectionClient;
import oc.ConnectionProxy;
import oc.ServiceApi;

import org.json.JSONObject;

import qd.TaskListener;
import qd.TaskSource;

import s.CompactMap;

import v6.PathUtils;

import xc.ApiClient;
import xc.ApiProxy;
import xc.ParcelSupport;
import xc.ResultCallback;

// The kind decides which object is held and which of the methods apply to it.
public class SettingsHolder implements ClientCall, MapSupplier, TaskListener {
    public final int kind;
    /**
     * Its type depends on kind: for example a CountDownLatch, List, Set, URL, File, ProviderQuery
     * or ParcelableRequest.
     */
    public final Object internal;

    public SettingsHolder(Object internal, int kind) {
        this.kind = kind;
        this.internal = internal;
    }

    /**
     * Success, cancellation and failure all count down the same one-count latch, so a waiting
     * thread is released by whichever outcome comes first.
     */
    @Override
    public void onSuccess(Object o) {
        ((CountDownLatch) internal).countDown();
    }

    /**
     * Kind 2 sends a one-way transaction carrying the held request; every other kind sends a
     * two-way transaction and waits for the reply.
     */
    @Override
    public void accept(Object o, Object o1) {
        try {
            switch (kind) {
                case 2:
                    {
                        ParcelableRequest request = (ParcelableRequest) this.internal;
                        BaseClient client = (ConnectionClient) o;
                        TaskSource source = (TaskSource) o1;
                        Api<ClientOptions> api = ServiceApi.API;
                        BaseProxy service = (ConnectionProxy) client.getService();
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.descriptor);
                        int marker = ParcelUtils.MARKER;
                        // The leading 0 or 1 tells the receiver whether a parcelable follows, so a
                        // null request is still sent.
                        if (request == null) {
                            parcel.writeInt(0);
                        } else {
                            parcel.writeInt(1);
                            request.writeToParcel(parcel, 0);
                        }
                        try {
                            // Flag 1 makes the call one-way with no reply parcel, so the task
                            // below is resolved as soon as the call is sent, not when the remote
                            // side finishes.
                            service.remote.transact(1, parcel, null, 1);
                        } finally {
                            // The parcel is recycled even if transact throws.
                            parcel.recycle();
                        }
                        source.task.setResult(null);
                        return;
                    }
                default:
                    {
                        BaseClient client = (ApiClient) o;
                        TaskSource source = (TaskSource) o1;
                        ApiProxy service = (ApiProxy) client.getService();
                        // An empty request is always sent, and always marked present with the flag
                        // 1.
                        RequestData data = new RequestData(null, null);
                        ResultCallback callback = new ResultCallback(source);
                        Parcel parcel = Parcel.obtain();
                        parcel.writeInterfaceToken(service.descriptor);
                        int marker = ParcelSupport.MARKER;
                        parcel.writeInt(1);
                        data.writeToParcel(parcel, 0);
                        // The callback binder carries the task source, so the remote side resolves
                        // the task through it and this branch sets no result itself.
                        parcel.writeStrongBinder(callback);
                        Parcel reply = Parcel.obtain();
                        try {
                            service.remote.transact(1, parcel, reply, 0);
                            // Rethrows any exception that the remote side wrote into the reply.
                            reply.readException();
                        } finally {
                            parcel.recycle();
                            reply.recycle();
                        }
                        return;
                    }
            }
        } catch (RemoteException e) {
            // A RemoteException from either branch escapes unchanged even though accept does not
            // declare it.
            throw rethrow(e);
        }
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) internal).countDown();
    }

    /**
     * Applies each segment from the last to the first, skipping null or hidden ones. Start and end
     * are divided by 100 and the offset by 360; for example 25, 75 and 90 become 0.25, 0.75 and
     * 0.25.
     */
    public void applyTrimPaths(Path path) {
        for (int i = ((List) internal).size() - 1; i >= 0; i--) {
            TrimPathSegment segment = (TrimPathSegment) ((List) internal).get(i);
            ThreadLocal<PathMeasure> measure = PathUtils.PATH_MEASURE;
            if (segment != null && !segment.hidden) {
                PathUtils.applyTrimPath(path, ((FloatAnimation) segment.start).getFloatValue() / 100.0F, ((FloatAnimation) segment.end).getFloatValue() / 100.0F, ((FloatAnimation) segment.offset).getFloatValue() / 360.0F);
            }
        }
    }

    public URLConnection openConnection() throws IOException {
        return ((URL) internal).openConnection();
    }

    /**
     * Returns null if the file is missing or any read or parse error occurs; errors are logged and
     * never thrown. Level 3 is DEBUG and level 2 is VERBOSE.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject object = null;
        FileInputStream stream = null;
        try {
            File file = (File) this.internal;
            if (file.exists()) {
                stream = new FileInputStream(file);
                object = new JSONObject(IoUtils.readStream(stream));
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path, including when no stream was opened.
            IoUtils.closeQuietly(stream, "Error while closing settings cache file.");
        }
        return object;
    }

    /**
     * Synchronized on this holder, so two dispatches never overlap. Each handler gets the same
     * object, in the set's iteration order, which a HashSet does not define.
     */
    public synchronized void dispatch(Object o) {
        for (EventHandler handler : (Set<EventHandler>) internal) {
            handler.handle(o);
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) internal).countDown();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 8:
                // Only kind 8 shows its URL; every other kind uses Object's default text.
                return ((URL) internal).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Queries the resolver with the fixed projection, taking column 0 as the key and column 1 as
     * the value. If a key repeats, the later row overwrites the earlier one. A null cursor or zero
     * rows give an empty immutable map.
     */
    @Override
    public Object get() {
        ProviderQuery query = (ProviderQuery) this.internal;
        Cursor cursor = query.resolver.query(query.uri, ProviderQuery.PROJECTION, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Small results use the compact map, larger ones a HashMap.
            Map<String, String> map;
            if (count <= 256) {
                map = new CompactMap<>(count);
            } else {
                // Sizing by the row count with load factor 1.0 avoids rehashing; for example, 300
                // rows get a 512-slot table whose threshold is 512.
                map = new HashMap<>(count, 1.0F);
            }
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
            return map;
        } finally {
            // Also runs on the early empty-result return, so the cursor is always closed.
            cursor.close();
        }
    }

    public SettingsHolder(int kind, android.support.v4.media.a_2 marker) {
        this.kind = kind;
        if (kind == 5) {
            // A count of one means the first listener callback releases any thread waiting on the
            // latch.
            internal = new CountDownLatch(1);
        } else if (kind == 6) {
            internal = new HashSet<>();
        } else {
            internal = new ArrayList<>();
        }
    }

    public SettingsHolder(FileStore fileStore) {
        this.kind = 7;
        // Kind 7 holds the settings file from the store, which readCachedSettings reads.
        this.internal = fileStore.getFile("com.crashlytics.settings.json");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
