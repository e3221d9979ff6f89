package transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.util.Base64;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import callbacks.ValueCallback;

import components.DependencyContainer;
import components.InstanceFactory;

import contexts.TransportInfo;
import contexts.TransportInfoBuilder;

import encoders.DataEncoder;

import encoding.EventEncoding;
import encoding.EventTransformer;

import eventstore.EventStore;
import eventstore.StoreFunction;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import fcm.EventEncoders;
import fcm.MessagingRpc;

import id.weldelin.kbk708660a.main.ContentReader;
import id.weldelin.kbk708660a.main.LocalReader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.account.ProfileFragment;

import priorities.PriorityMapping;

import registry.ServiceFactories;

import reports.MessagingReport;

import rpc.FailureHandler;

import tasks.PendingTask;
import tasks.TaskContinuation;

import useragent.AgentCallback;
import useragent.DefaultAgentPublisher;
import useragent.LibraryVersionInfo;
import useragent.VersionRegistry;

/**
 * One shared callback whose behavior is chosen by kind; each interface method switches on it, so a
 * kind only makes sense for the interfaces whose switch names it.
 */
public final class MultiFunctionCallback implements TimeSourceProvider, ValueCallback, StoreFunction, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, AgentCallback, FailureHandler, TaskContinuation, EventTransformer, ActivityResultCallback, OnApplyWindowInsetsListener, InstanceFactory {
    public final int kind;

    public MultiFunctionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object build(DependencyContainer container) {
        // Kinds 0 to 3 map to fixed factories; every other kind, including negatives, falls
        // through to the publisher built from all LibraryVersionInfo entries.
        switch (this.kind) {
            case 0:
                return TransportRegistrar.a(container);
            case 1:
                return ServiceFactories.create(container);
            case 2:
                return FirebaseInstallationsRegistrar.a(container);
            case 3:
                return FirebaseMessagingRegistrar.a(container);
            default:
                return new DefaultAgentPublisher(container.allOf(LibraryVersionInfo.class), VersionRegistry.getInstance());
        }
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.b(cornerSize);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object result) {
        // Throws ClassCastException if the result is not a Boolean, and unboxing throws on null.
        Boolean bool = (Boolean) result;
        int code = ProfileFragment.requestCode;
        bool.booleanValue();
    }

    @Override
    public TimeSource createClock() {
        return TimeSources.create();
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }

    @Override
    public Object failureCode(PendingTask task) {
        Object instance = MessagingRpc.instance;
        // Only kind 20 yields -1; every other kind yields 403.
        switch (this.kind) {
            case 20:
                return -1;
            default:
                return 403;
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        switch (this.kind) {
            case 25:
                int flag = ContentReader.defaultFlag;
                // Mask 7 asks for several inset types at once; the view is padded by their union
                // so content stays clear of them.
                Insets insets = windowInsets.getInsets(7);
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
                // Both branches pad the same way; the returned insets are passed on unconsumed to
                // children.
                return windowInsets;
            default:
                int value = LocalReader.unsetValue;
                Insets insets2 = windowInsets.getInsets(7);
                view.setPadding(insets2.left, insets2.top, insets2.right, insets2.bottom);
                return windowInsets;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 4:
                Throwable openError = (Throwable) obj;
                EventEncoding encoding = EventStore.encoding;
                // Kind 4 never returns; it always wraps the open failure so callers see a
                // SynchronizationException.
                throw new SynchronizationException("Timed out while trying to open db.", openError);
            case 5:
                EventEncoding encoding2 = EventStore.encoding;
                // Reads the first column of the next row; an empty cursor yields 0, not null.
                return ((Cursor) obj).moveToNext() ? Long.valueOf(((Cursor) obj).getLong(0)) : 0L;
            case 6:
                EventEncoding encoding3 = EventStore.encoding;
                // Same read as kind 5, but an empty cursor yields null so absence can be told
                // apart from zero.
                return !((Cursor) obj).moveToNext() ? null : Long.valueOf(((Cursor) obj).getLong(0));
            case 7:
                EventEncoding encoding4 = EventStore.encoding;
                // The join with events keeps only contexts that still have events, and distinct
                // collapses a context with many events to one row; rows go through kind 9.
                return EventStore.withCursor(((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new MultiFunctionCallback(9));
            case 8:
                Throwable lockError = (Throwable) obj;
                EventEncoding encoding5 = EventStore.encoding;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", lockError);
            case 9:
                EventEncoding encoding6 = EventStore.encoding;
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList();
                while (cursor.moveToNext()) {
                    TransportInfoBuilder builder = TransportInfo.builder();
                    // Column indexes follow the select order: 1 backend_name, 2 priority, 3
                    // extras.
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityMapping.fromValue(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // Extras are stored as Base64 text; a null column stays null rather than an
                    // empty array.
                    builder.extras = string == null ? null : Base64.decode(string, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            case 10:
                EventEncoding encoding7 = EventStore.encoding;
                // Checks the row count without moving the cursor, so position is unchanged.
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
            case 11:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            case 12:
                EventEncoding encoding8 = EventStore.encoding;
                Cursor cursor2 = (Cursor) obj;
                ArrayList arrayList2 = new ArrayList();
                int totalLength = 0;
                // First pass sums lengths so the result can be allocated once; two blobs of 3 and
                // 5 bytes give 8.
                while (cursor2.moveToNext()) {
                    byte[] blob = cursor2.getBlob(0);
                    arrayList2.add(blob);
                    totalLength += blob.length;
                }
                // join all blobs into one array
                byte[] bytes = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < arrayList2.size(); index++) {
                    byte[] chunk = (byte[]) arrayList2.get(index);
                    // Blobs are copied in cursor order, so row order decides byte order in the
                    // result.
                    System.arraycopy(chunk, 0, bytes, offset, chunk.length);
                    offset += chunk.length;
                }
                return bytes;
            default:
                MessagingReport report = (MessagingReport) obj;
                DataEncoder encoder = EventEncoders.encoder;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(report, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }
}
