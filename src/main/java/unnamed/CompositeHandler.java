/*
 * Bundles many unrelated roles into one class: media extractor probing and load tasks, keystore
 * AES keys, file-locked storage, encoder registration, camera zoom cropping, AES key and parameter
 * builders, Flutter channel and accessibility bridging, and dependency-ordered component startup.
 * The int type picks the role, and each constructor fills the untyped primary, secondary and
 * tertiary slots with that role's objects. Every method casts these slots to the types its role
 * expects, so it only works on an instance built by the matching constructor; otherwise it fails
 * with ClassCastException or NullPointerException. Several methods share state through the slots,
 * for example applyZoomRatio writing the crop region that getActiveArrayRect later returns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Trace;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.AtomicFile;
import android.util.Log;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.channels.FileLock;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class CompositeHandler implements LoadErrorThrowing, EncoderRegistry, ZoomControl, GuardedOperation, BinaryHandler, CaptureRequestRunner {

    /**
     * Process-wide instance made lazily by getInstance; volatile so a thread that sees it non-null
     * also sees its constructed fields under double-checked locking.
     */
    public static volatile CompositeHandler instance;
    /**
     * Guards only the creation of instance, never its later use.
     */
    public static final Object instanceLock = new Object();
    /**
     * Serializes runWithFileLock across all instances in this process. A second lock on the same
     * file from the same process would throw OverlappingFileLockException rather than wait, so the
     * OS file lock alone is not enough.
     */
    public static final Object fileLock = new Object();

    /**
     * Shared LoadAction values, created once and told apart only by their first argument: retry (0),
     * stop (2), or stop and keep the error as fatal (3).
     */
    public static final LoadAction RETRY = new LoadAction(0, -9223372036854775807L, false);
    public static final LoadAction DONT_RETRY = new LoadAction(2, -9223372036854775807L, false);
    public static final LoadAction DONT_RETRY_FATAL = new LoadAction(3, -9223372036854775807L, false);
    /**
     * Put into tertiary by the default branch of the int constructor.
     */
    public static final FallbackEncoder DEFAULT_FALLBACK_ENCODER = new FallbackEncoder(4);

    // Selects which role this instance plays; the three slots below are interpreted per role.
    public int type;
    /**
     * Role-specific slots: each constructor decides what they hold and every method casts them to
     * match its role.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * For type 28, primary becomes a list, secondary the FragmentStore walked by dispatchStop and
     * dispatchDestroy, and tertiary an AtomicInteger.
     */
    public CompositeHandler(int type) {
        this.type = type;
        switch (type) {
            case 28: {
                primary = new ArrayList<>();
                secondary = new FragmentStore(0);
                tertiary = new AtomicInteger();
                return;
            }
            default:
                // Encoder-registry layout: primary maps a class to its encoder, secondary is a
                // second per-class map that registerEncoder clears for the same class.
                primary = new HashMap<>();
                secondary = new HashMap<>();
                tertiary = DEFAULT_FALLBACK_ENCODER;
                return;
        }
    }

    /**
     * Asks the platform logger whether the "FragmentManager" tag is enabled at the given level.
     */
    public static boolean isLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /**
     * A SHA-256 digest is always 32 bytes; each byte becomes text through ByteToText and the
     * pieces are joined with no separator.
     */
    public static String sha256String(byte[] data) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        return ArrayJoining.join(digest, "", new ByteToText(0), 30);
    }

    /**
     * Double-checked locking: the unlocked read skips the monitor once the instance exists, and
     * the second check stops two racing threads from each building one. The instance is a type 0
     * handler that keeps the application context, not the caller's context.
     */
    public static CompositeHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new CompositeHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * In the loader role, tertiary holds a fatal IOException that checkForError rethrows;
     * startLoading resets it to null.
     */
    public boolean hasLoadError() {
        return this.tertiary != null;
    }

    /**
     * Sniffs the stream to pick an extractor, keeps it in secondary and initializes it with the
     * output. Tertiary keeps the new read input so getLoadPosition can report progress. Once an
     * extractor has been chosen, later calls only replace the input and return early, without
     * sniffing or calling init again.
     */
    public void probeExtractors(DataSourceReader reader, Uri uri, Map headers, long position, long length,
            ExtractorSink output) throws UnrecognizedInputException, IOException {
        ExtractorReadInput input = new ExtractorReadInput(reader, position, length);
        this.tertiary = input;
        if (this.secondary != null) {
            return;
        }

        MediaExtractor[] extractors = ((ExtractorFactory) this.primary).createExtractors(uri, headers);
        int count = extractors.length;
        // Rejects a negative size before it is used to presize the failure list; an empty
        // extractor array passes this check and ends in the none-matched error.
        ArgChecks.checkNonNegative(count, "expectedSize");
        ListBuilder failures = new ListBuilder(count);
        // With a single candidate there is nothing to choose between, so it is taken without
        // sniffing and no sniff failures are collected.
        if (extractors.length == 1) {
            this.secondary = extractors[0];
        } else {
            // Candidates are tried in array order and the first one whose sniff returns true wins;
            // later ones are never asked.
            for (MediaExtractor extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.secondary = extractor;
                        input.peekPosition = 0;
                        break;
                    }
                    // Failure details are gathered only for extractors that finished sniffing and
                    // said no, so the final error can explain each rejection.
                    failures.addEntries(extractor.sniffFailures());
                } catch (EOFException e) {
                    // Running out of input while sniffing means this extractor does not match.
                } catch (Throwable e) {
                    // Sniffing must only peek: unless an extractor was picked, the real read
                    // position must still equal the starting position (e.g. still 1000 if the load
                    // began at byte 1000). This holds on the error path too, before the exception
                    // is rethrown.
                    StateChecks.checkState(this.secondary != null || input.position == position);
                    // Rewinds the peek position so the next candidate, or the chosen extractor,
                    // starts reading at the beginning of the stream.
                    input.peekPosition = 0;
                    throw e;
                }
                StateChecks.checkState(this.secondary != null || input.position == position);
                input.peekPosition = 0;
            }

            // No candidate matched. The message lists every extractor, each mapped through
            // FunctionSwitch(25) and joined with ", ", and the collected sniff failures go with
            // it.
            if (this.secondary == null) {
                String message = "None of the available extractors ("
                        + new SeparatorConstant(", ").join(ListTransforms.transform(FixedList.copyOf(extractors), new FunctionSwitch(25)))
                        + ") could read the stream.";
                throw new UnrecognizedInputException(message, failures.build());
            }
        }

        ((MediaExtractor) this.secondary).init(output);
    }

    /**
     * True once secondary holds the chosen extractor (probe role) or the running LoadTask (loader
     * role).
     */
    public boolean hasActiveLoader() {
        return this.secondary != null;
    }

    /**
     * Returns the AES key stored under the configured alias in the Android keystore, or generates
     * and stores one. Loading with a null parameter opens the default keystore with no password.
     */
    public SecretKey getOrCreateAesKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        SecretKey existingKey = null;
        keyStore.load(null);
        StoreConfig config = (StoreConfig) this.primary;
        // An entry under the alias that is not a SecretKey counts as absent, so a new key is then
        // generated under the same alias.
        Key storedKey = keyStore.getKey(config.keyAlias(), null);
        if (storedKey instanceof SecretKey) {
            existingKey = (SecretKey) storedKey;
        }

        if (existingKey != null) {
            return existingKey;
        }

        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // GCM with NoPadding; randomized encryption is required, so the keystore picks the IV for
        // each encryption and callers cannot supply their own.
        KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(config.keyAlias(), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setRandomizedEncryptionRequired(true).build();
        generator.init(spec);
        return generator.generateKey();
    }

    // Runs the action while holding both the in-process lock and an exclusive lock on the lock file.
    public Object runWithFileLock(LockedAction action) {
        // Every throwable, checked ones included, reaches the caller unchanged through
        // rethrowUnchecked.
        try {
            synchronized (fileLock) {
                // Tertiary is the separate lock file. Its parent directories are created first so
                // that opening it in "rw" mode can create the file.
                File parent = ((File) this.tertiary).getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }

                RandomAccessFile file = new RandomAccessFile((File) this.tertiary, "rw");
                Object result;
                try {
                    // Blocks until this process holds an exclusive lock on the whole file, which
                    // keeps other processes out while the action runs.
                    FileLock lock = file.getChannel().lock();
                    try {
                        result = action.invoke();
                    } catch (Throwable e) {
                        // If the action throws, the lock is still released and the original error
                        // is passed along before it is rethrown.
                        CloseableUtil.closeSuppressed(lock, e);
                        throw e;
                    }
                    // On success the lock is released before the file is closed, and the result is
                    // returned only after both steps.
                    CloseableUtil.closeSuppressed(lock, null);
                } catch (Throwable e) {
                    CloseableUtil.closeSuppressed(file, e);
                    throw e;
                }
                file.close();
                return result;
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Reads the whole committed content of the AtomicFile held in secondary. Only sizes from 30
     * bytes up to 4,194,304 bytes (4 MiB) inclusive are accepted; 29 or 4,194,305 bytes raise
     * IllegalArgumentException. The stream is closed on both the error and the success path.
     */
    public byte[] readProfileBytes() throws IOException {
        FileInputStream stream = ((AtomicFile) this.secondary).openRead();
        byte[] bytes;
        try {
            long size = stream.getChannel().size();
            if (30L > size || size >= 4194305L) {
                throw new IllegalArgumentException("Authorized profile unavailable");
            }
            bytes = StreamSupport.readBytes(stream);
        } catch (Throwable e) {
            CloseableUtil.closeSuppressed(stream, e);
            throw e;
        }
        stream.close();
        return bytes;
    }

    /**
     * Cancels the running task with interruption, queues the optional callback on the same
     * single-thread executor, then passes the executor service to the releaser. The callback is
     * queued before the releaser gets the service, so it is submitted while the executor is still
     * in use.
     */
    public void releaseWith(ReleaseCallback callback) {
        LoaderExecutor executor = (LoaderExecutor) this.primary;
        LoadTask task = (LoadTask) this.secondary;
        if (task != null) {
            task.cancel(true);
        }

        if (callback != null) {
            executor.execute(new IndexedRunnable(5, callback));
        }

        executor.releaser.accept(executor.service);
    }

    /**
     * Primary maps each owner to the key it holds. Removing the owner means a second call for the
     * same owner finds no key and fails with NullPointerException at the getClass check. The count
     * is lowered under the entry's own monitor, and nothing here removes an entry that reaches
     * zero.
     */
    public void decrementRefCount(OwnerToken owner) {
        EntryKey key = (EntryKey) ((HashMap) this.primary).remove(owner);
        key.getClass();
        RefCountedEntry entry = (RefCountedEntry) ((ResourceRegistry) this.tertiary).entries.get(key);
        if (entry == null) {
            return;
        }

        synchronized (entry) {
            entry.refCount--;
        }
    }

    /**
     * Sends the encoded message on the channel named by secondary, using the codec in tertiary. A
     * null callback sends with no reply handler, so any reply is dropped.
     */
    public void sendMessage(Object message, ReplyCallback callback) {
        ((MessageBus) this.primary).send((String) this.secondary, ((MessageCodec) this.tertiary).encode(message),
                callback == null ? null : new ReplyAdapter(0, this, callback));
    }

    /**
     * Accepts only 16 or 32 bytes; the error reports bits, so a size of 24 gives "Invalid key size
     * 192". The valid size is stored in primary.
     */
    public void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 128-bit and 256-bit AES keys are supported",
                    size * 8));
        }
        this.primary = size;
    }

    /**
     * A null handler clears the handler for this channel name; otherwise the handler is wrapped in
     * a HandlerAdapter before it is registered.
     */
    public void setListener(IncomingHandler handler) {
        HandlerAdapter adapter = handler == null ? null : new HandlerAdapter(this, handler, false);
        ((MessageBus) this.primary).setHandler((String) this.secondary, adapter);
    }

    /**
     * Must run on a thread with a Looper: myLooper returns null otherwise and the getClass call
     * throws. The previous fatal error is cleared, and checkState requires that no task is active,
     * so only one load runs at a time per instance.
     */
    public void startLoading(Loadable loadable, LoadCallback callback, int retryLimit) {
        Looper looper = Looper.myLooper();
        looper.getClass();
        this.tertiary = null;
        long startTime = SystemClock.elapsedRealtime();
        LoadTask task = new LoadTask(this, looper, loadable, callback, retryLimit, startTime);
        StateChecks.checkState(this.secondary == null);
        this.secondary = task;
        task.start();
    }

    @Override
    public void checkForError() {
        // The stored fatal error takes precedence. Otherwise the task's last error is thrown only
        // once errorCount exceeds retryLimit; with a limit of 3, the fourth error is the first one
        // that surfaces.
        try {
            IOException error = (IOException) this.tertiary;
            if (error != null) {
                throw error;
            }

            LoadTask task = (LoadTask) this.secondary;
            if (task != null) {
                int retryLimit = task.retryLimit;
                IOException lastError = task.lastError;
                if (lastError != null && task.errorCount > retryLimit) {
                    throw lastError;
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public float getMaxZoomRatio() {
        // A missing maximum-zoom value falls back to 1.0.
        CameraMetadataView metadata = ((CameraInfoHolder) this.primary).metadata;
        CameraCharacteristics.Key<Float> key = CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
        Object value = ((CameraMetadataImpl) metadata).get(key);
        Float maxZoom = (Float) (value != null ? value : 1.0F);
        float maxZoomValue = maxZoom;
        // True only for 0 and the smallest positive float, where the magnitude is under twice its
        // own ulp; an ordinary value such as 4.0f passes through unchanged.
        if (Math.abs(maxZoomValue) < Math.ulp(Math.abs(maxZoomValue)) * 2.0) {
            if (LogGate.isWarnEnabled()) {
                Log.w("CXCP", "Invalid max zoom ratio of " + maxZoom + " detected, defaulting to 1.0f");
            }
            return 1.0F;
        }

        return maxZoom;
    }

    @Override
    public Rect getActiveArrayRect() {
        // Prefers the crop region last computed by applyZoomRatio; before any zoom it returns the
        // sensor active array read at construction.
        Rect cropRegion = (Rect) this.secondary;
        if (cropRegion == null) {
            return (Rect) this.tertiary;
        }

        return cropRegion;
    }

    @Override
    public boolean runTransportDispatch(CaptureConfig config) {
        ListenerSet listeners = new ListenerSet();
        ThreadConfig threads = new ThreadConfig();
        CameraMetadataView metadata = (CameraMetadataView) this.primary;
        String cameraId = ((CameraMetadataImpl) metadata).cameraId;
        NamedConstant cameraName = new NamedConstant(cameraId);
        CameraContext cameraContext = (CameraContext) this.tertiary;
        RequestMetadata requestMetadata = new RequestMetadata();
        CameraSettings settings = cameraContext.createSettings();
        SettingsWrapper settingsWrapper = new SettingsWrapper(settings);
        TemplateKind template = TemplateKind.STANDARD;
        CameraGraph graph = new CameraGraphBuilder(listeners, threads, cameraName, cameraContext, requestMetadata, settingsWrapper, metadata, null, null)
                .build(0, config, true, null, null, template, template);
        GraphTask task = new GraphTask(this, graph, null, 10);
        return (Boolean) BlockingRunner.run(EmptyContext.INSTANCE, task);
    }

    @Override
    public float getMinZoomRatio() {
        // The minimum zoom is always 1.0 in this role.
        return 1.0F;
    }

    /**
     * Logs the event, stores it inside a store transaction, then asks the scheduler to schedule
     * the destination context; scheduling happens only after the transaction call returns. The
     * getClass calls only throw if the store or the transaction result is null.
     */
    @Override
    public Object execute() {
        UploadWorker worker = (UploadWorker) this.primary;
        TransportContextData context = (TransportContextData) this.secondary;
        EventData event = (EventData) this.tertiary;
        SqlEventStore store = worker.eventStore;
        store.getClass();
        EventPriority priority = context.priority;
        String name = event.name;
        String backendName = context.backendName;
        Log.d("TransportRuntime.".concat("SQLiteEventStore"),
                "Storing event with priority=" + priority + ", name=" + name + " for destination " + backendName);
        ((Long) store.inTransaction(new StoreEventTask(store, context, event, 10))).getClass();
        worker.scheduler.schedule(context, 1, false);
        return null;
    }

    /**
     * Removes any crop region from the request settings at default priority, so no zoom crop set
     * earlier by applyZoomRatio stays in effect.
     */
    @Override
    public PendingResult createCropRegionRequest(RequestSettings settings) {
        return settings.clear(KeyHelpers.setOf(CaptureRequest.SCALER_CROP_REGION), OptionPriority.DEFAULT);
    }

    @Override
    public PendingResult applyZoomRatio(float zoomRatio, RequestSettings settings) {
        Rect activeArray = (Rect) this.tertiary;
        // A zero ratio would divide by zero below, so it is replaced by 1.0, which gives the full
        // active array.
        if (Math.abs(zoomRatio) < Math.ulp(Math.abs(zoomRatio)) * 2.0) {
            if (LogGate.isWarnEnabled()) {
                Log.w("CXCP", "ZoomCompat: Invalid zoom ratio of 0.0f passed in, defaulting to 1.0f");
            }
            zoomRatio = 1.0F;
        }

        // Crop size is the active array size divided by the ratio, centred and truncated to ints.
        // For a 4000x3000 array at 2.0x: 2000x1500 with left 1000 and top 750, giving Rect(1000,
        // 750, 3000, 2250). A ratio below 1 gives a crop larger than the array with negative left
        // and top, e.g. 0.5 gives left -2000.
        float cropWidth = activeArray.width() / zoomRatio;
        float cropHeight = activeArray.height() / zoomRatio;
        float left = (activeArray.width() - cropWidth) / 2.0F;
        float top = (activeArray.height() - cropHeight) / 2.0F;
        Rect cropRegion = new Rect((int) left, (int) top, (int) (left + cropWidth), (int) (top + cropHeight));
        // Stored so getActiveArrayRect returns the current crop.
        this.secondary = cropRegion;
        Map map = Collections.singletonMap(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        return RequestSettings.withParameters(settings, map);
    }

    /**
     * Validates and builds a CMAC key. Parameters and key material must both be set, the key
     * length must match parameters.keySizeBytes, and a key ID in tertiary must be present exactly
     * when the variant is not the no-prefix one. Each failure is reported through
     * SupportHelper.fail, after which the method returns null.
     */
    public CmacKey buildAesCmacKey() {
        CmacParameters parameters = (CmacParameters) this.primary;
        if (parameters != null) {
            SecretBytesHolder keyMaterial = (SecretBytesHolder) this.secondary;
            if (keyMaterial != null) {
                if (parameters.keySizeBytes == ((ByteSeq) keyMaterial.bytes).data.length) {
                    NamedConstant variant = parameters.variant;
                    NamedConstant noPrefix = NamedConstant.CMAC_NO_PREFIX;
                    // A prefixed variant needs a key ID to build its prefix.
                    if (variant != noPrefix && this.tertiary == null) {
                        SupportHelper.fail("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    // False only for the no-prefix variant with an ID set, which is rejected
                    // below.
                    if (variant != noPrefix || this.tertiary == null) {
                        ByteSeq outputPrefix;
                        if (variant == noPrefix) {
                            outputPrefix = ByteSeq.copyFrom(new byte[0]);
                        } else if (variant != NamedConstant.CMAC_ZERO_PREFIX && variant != NamedConstant.CMAC_ZERO_PREFIX_ALT) {
                            if (variant != NamedConstant.CMAC_ONE_PREFIX) {
                                ErrorHelper.failUnknown("Unknown AesCmacParametersParameters.Variant: ", variant);
                                return null;
                            }
                            // Five-byte prefix: marker byte 1 followed by the ID as a big-endian
                            // int (ByteBuffer's default order), so ID 0x01020304 becomes 01 01 02
                            // 03 04. The two zero-marker variants below produce 00 01 02 03 04
                            // instead.
                            outputPrefix = ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
                        } else {
                            outputPrefix = ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
                        }
                        return new CmacKey(parameters, outputPrefix);
                    }
                    SupportHelper.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                SupportHelper.fail("Key size mismatch");
                return null;
            }
        }

        SupportHelper.fail("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * All three settings are required and are checked in the order key size, tag size, variant, so
     * only the first missing one is reported.
     */
    public CmacParameters buildAesCmacParameters() {
        Integer keySize = (Integer) this.primary;
        if (keySize != null) {
            if (this.secondary != null) {
                if (this.tertiary != null) {
                    return new CmacParameters(keySize, (Integer) this.secondary, (NamedConstant) this.tertiary);
                }
                SupportHelper.fail("variant not set");
                return null;
            }
            SupportHelper.fail("tag size not set");
            return null;
        }

        SupportHelper.fail("key size not set");
        return null;
    }

    /**
     * Applies the same checks and failure order as buildAesCmacKey, using the EAX parameters and
     * their SeparatorConstant variants.
     */
    public EaxKey buildAesEaxKey() {
        EaxParameters parameters = (EaxParameters) this.primary;
        if (parameters != null) {
            SecretBytesHolder keyMaterial = (SecretBytesHolder) this.secondary;
            if (keyMaterial != null) {
                if (parameters.keySizeBytes == ((ByteSeq) keyMaterial.bytes).data.length) {
                    SeparatorConstant variant = parameters.variant;
                    SeparatorConstant noPrefix = SeparatorConstant.EAX_NO_PREFIX;
                    if (variant != noPrefix && this.tertiary == null) {
                        SupportHelper.fail("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (variant != noPrefix || this.tertiary == null) {
                        if (variant == noPrefix) {
                            ByteSeq.copyFrom(new byte[0]);
                        } else if (variant == SeparatorConstant.EAX_ZERO_PREFIX) {
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
                        } else {
                            if (variant != SeparatorConstant.EAX_ONE_PREFIX) {
                                ErrorHelper.failUnknown("Unknown AesEaxParameters.Variant: ", variant);
                                return null;
                            }
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
                        }
                        return new EaxKey();
                    }
                    SupportHelper.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                SupportHelper.fail("Key size mismatch");
                return null;
            }
        }

        SupportHelper.fail("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Same checks and failure order as buildAesCmacKey, using the GCM parameters and their
     * variants.
     */
    public GcmKey buildAesGcmKey() {
        GcmParameters parameters = (GcmParameters) this.primary;
        if (parameters != null) {
            SecretBytesHolder keyMaterial = (SecretBytesHolder) this.secondary;
            if (keyMaterial != null) {
                if (parameters.keySizeBytes == ((ByteSeq) keyMaterial.bytes).data.length) {
                    NamedConstant variant = parameters.variant;
                    NamedConstant noPrefix = NamedConstant.GCM_NO_PREFIX;
                    if (variant != noPrefix && this.tertiary == null) {
                        SupportHelper.fail("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (variant != noPrefix || this.tertiary == null) {
                        if (variant == noPrefix) {
                            ByteSeq.copyFrom(new byte[0]);
                        } else if (variant == NamedConstant.GCM_ZERO_PREFIX) {
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
                        } else {
                            if (variant != NamedConstant.GCM_ONE_PREFIX) {
                                ErrorHelper.failUnknown("Unknown AesGcmParameters.Variant: ", variant);
                                return null;
                            }
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
                        }
                        return new GcmKey();
                    }
                    SupportHelper.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                SupportHelper.fail("Key size mismatch");
                return null;
            }
        }

        SupportHelper.fail("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Same checks and failure order as buildAesCmacKey, using the GCM-SIV parameters and their
     * SeparatorConstant variants.
     */
    public GcmSivKey buildAesGcmSivKey() {
        GcmSivParameters parameters = (GcmSivParameters) this.primary;
        if (parameters != null) {
            SecretBytesHolder keyMaterial = (SecretBytesHolder) this.secondary;
            if (keyMaterial != null) {
                if (parameters.keySizeBytes == ((ByteSeq) keyMaterial.bytes).data.length) {
                    SeparatorConstant variant = parameters.variant;
                    SeparatorConstant noPrefix = SeparatorConstant.GCM_SIV_NO_PREFIX;
                    if (variant != noPrefix && this.tertiary == null) {
                        SupportHelper.fail("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (variant != noPrefix || this.tertiary == null) {
                        if (variant == noPrefix) {
                            ByteSeq.copyFrom(new byte[0]);
                        } else if (variant == SeparatorConstant.GCM_SIV_ZERO_PREFIX) {
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
                        } else {
                            if (variant != SeparatorConstant.GCM_SIV_ONE_PREFIX) {
                                ErrorHelper.failUnknown("Unknown AesGcmSivParameters.Variant: ", variant);
                                return null;
                            }
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
                        }
                        return new GcmSivKey();
                    }
                    SupportHelper.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                SupportHelper.fail("Key size mismatch");
                return null;
            }
        }

        SupportHelper.fail("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Same checks as buildAesCmacKey over SivVariant values.
     */
    public SivKey buildAesSivKey() {
        SivParameters parameters = (SivParameters) this.primary;
        if (parameters != null) {
            SecretBytesHolder keyMaterial = (SecretBytesHolder) this.secondary;
            if (keyMaterial != null) {
                if (parameters.keySizeBytes == ((ByteSeq) keyMaterial.bytes).data.length) {
                    SivVariant variant = parameters.variant;
                    SivVariant noPrefix = SivVariant.NO_PREFIX;
                    if (variant != noPrefix && this.tertiary == null) {
                        SupportHelper.fail("Cannot create key without ID requirement with parameters with ID requirement");
                        return null;
                    }
                    if (variant != noPrefix || this.tertiary == null) {
                        if (variant == noPrefix) {
                            ByteSeq.copyFrom(new byte[0]);
                        } else if (variant == SivVariant.ZERO_PREFIX) {
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.tertiary).intValue()).array());
                        } else {
                            if (variant != SivVariant.ONE_PREFIX) {
                                ErrorHelper.failUnknown("Unknown AesSivParameters.Variant: ", variant);
                                return null;
                            }
                            ByteSeq.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.tertiary).intValue()).array());
                        }
                        return new SivKey();
                    }
                    SupportHelper.fail("Cannot create key with ID requirement with parameters without ID requirement");
                    return null;
                }
                SupportHelper.fail("Key size mismatch");
                return null;
            }
        }

        // Here the missing-input failure goes through ErrorHelper.failMissing, not
        // SupportHelper.fail as in the other builders.
        ErrorHelper.failMissing("Cannot build without parameters and/or key material");
        return null;
    }

    /**
     * Backend name and priority are required, while the byte payload in secondary may be null. The
     * names of all missing properties are collected, so with both missing the message ends "
     * backendName priority".
     */
    public TransportContextData buildLoggingEvent() {
        String missing;
        if (this.primary == null) {
            missing = " backendName";
        } else {
            missing = "";
        }

        if (this.tertiary == null) {
            missing = missing.concat(" priority");
        }

        if (missing.isEmpty()) {
            return new TransportContextData((String) this.primary, (byte[]) this.secondary, (EventPriority) this.tertiary);
        }

        StateErrors.raise("Missing required properties:".concat(missing));
        return null;
    }

    /**
     * Requires an active task, otherwise getClass throws NullPointerException. Unlike releaseWith,
     * it cancels without interrupting.
     */
    public void stopLoading() {
        LoadTask task = (LoadTask) this.secondary;
        task.getClass();
        task.cancel(false);
    }

    @Override
    public void handleEventChannelCall(ByteBuffer message, Reply reply) {
        AtomicReference activeSink = (AtomicReference) this.secondary;
        StreamHandler handler = (StreamHandler) this.primary;
        ChannelSpec channel = (ChannelSpec) this.tertiary;
        String channelName = channel.name;
        CallCodec codec = channel.codec;
        String method = (String) codec.decodeCall(message).method;
        if (method.equals("listen")) {
            ChannelEventSink sink = new ChannelEventSink(this);
            // Only one stream is active at a time: a new listen replaces the sink and cancels the
            // previous stream. A failure in that cancel is only logged, and the new listen goes
            // ahead.
            if (activeSink.getAndSet(sink) != null) {
                try {
                    handler.onCancel();
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + channelName, "Failed to close existing event stream", e);
                }
            }

            try {
                handler.onListen(sink);
                reply.reply(codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                // If onListen throws, the sink is cleared so a later cancel sees no active stream,
                // and the caller gets an error reply.
                activeSink.set(null);
                Log.e("EventChannel#" + channelName, "Failed to open event stream", e);
                reply.reply(codec.encodeError("error", e.getMessage(), null));
            }

            return;
        }

        if (method.equals("cancel")) {
            // Clearing the sink atomically means a second cancel gets the "No active stream" error
            // instead of cancelling twice.
            if (activeSink.getAndSet(null) != null) {
                try {
                    handler.onCancel();
                    reply.reply(codec.encodeSuccess(null));
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + channelName, "Failed to close event stream", e);
                    reply.reply(codec.encodeError("error", e.getMessage(), null));
                }

                return;
            }

            reply.reply(codec.encodeError("error", "No active stream to cancel", null));
            return;
        }

        reply.reply(null);
    }

    /**
     * Runs the StoreTask under both the in-process and the file lock.
     */
    public void reloadState() {
        runWithFileLock(new StoreTask(this, 2));
    }

    @Override
    public EncoderRegistry registerEncoder(Class type, EncoderFunction encoder) {
        ((HashMap) this.primary).put(type, encoder);
        ((HashMap) this.secondary).remove(type);
        return this;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 28:
                return new StringBuilder(128).append("FragmentManager{")
                        .append(Integer.toHexString(System.identityHashCode(this))).append(" in ").append("null")
                        .append("}}").toString();
            default:
                return super.toString();
        }
    }

    /**
     * Finds classes named as bundle keys whose value equals the marker string from the Context in
     * tertiary, then initializes every class found so far. A null bundle returns after the marker
     * lookup and does nothing. An unknown class name ends startup with StartupFailure.
     */
    public void initializeFromBundle(Bundle bundle) {
        HashSet discovered = (HashSet) this.secondary;
        String marker = ((Context) this.tertiary).getString(R.string.firebase_common_keep);
        if (bundle == null) {
            return;
        }

        try {
            HashSet initializing = new HashSet<>();
            for (String key : bundle.keySet()) {
                // Keys with other values, and marked classes that are not ComponentInitializer,
                // are ignored.
                if (marker.equals(bundle.getString(key, null))) {
                    Class<?> component = Class.forName(key);
                    if (ComponentInitializer.class.isAssignableFrom(component)) {
                        discovered.add(component);
                    }
                }
            }

            // Secondary keeps its classes across calls and includes earlier ones. They share one
            // fresh in-progress set, and the cache in initializeComponent prevents repeated work.
            for (Class component : (HashSet<Class>) discovered) {
                initializeComponent(component, initializing);
            }
        } catch (ClassNotFoundException e) {
            throw new StartupFailure(e);
        }
    }

    /**
     * Goes through the store's fragments, skips null entries and descends into each child manager
     * only when recursive is true.
     */
    public void dispatchStop(boolean recursive) {
        for (FragmentNode fragment : (List<FragmentNode>) ((FragmentStore) this.secondary).getFragments()) {
            if (fragment != null && recursive) {
                fragment.childManager.dispatchStop(true);
            }
        }
    }

    /**
     * Follows the same traversal rule as dispatchStop, but for destroy.
     */
    public void dispatchDestroy(boolean recursive) {
        for (FragmentNode fragment : (List<FragmentNode>) ((FragmentStore) this.secondary).getFragments()) {
            if (fragment != null && recursive) {
                fragment.childManager.dispatchDestroy(true);
            }
        }
    }

    /**
     * Forwards to the FlutterJNI kept in secondary by the messenger constructor.
     */
    public void dispatchSemanticsAction(int nodeId, AccessibilityActionKind action) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(nodeId, action);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityActionKind action, Serializable arguments) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(nodeId, action, arguments);
    }

    // Creates the component after its dependencies, caching results and rejecting dependency cycles.
    public Object initializeComponent(Class component, HashSet initializing) {
        HashMap initialized = (HashMap) this.primary;
        boolean tracing = TraceSupport.isEnabled();
        Object result;
        try {
            if (tracing) {
                Trace.beginSection(TraceSupport.truncatedName(component.getSimpleName()));
            }

            // Initializing holds the classes on the current dependency path. If A depends on B and
            // B depends on A, reaching A again while it is still in the set throws.
            if (initializing.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }

            // Each class is created at most once per instance; later requests return the cached
            // result.
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs a no-argument constructor. Any failure here, including a cycle error
                    // raised deeper in the dependency chain, is wrapped in StartupFailure.
                    ComponentInitializer initializer = (ComponentInitializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            // Dependencies are created first, depth first, so create can rely on
                            // them already existing.
                            if (!initialized.containsKey(dependency)) {
                                initializeComponent(dependency, initializing);
                            }
                        }
                    }

                    result = initializer.create((Context) this.tertiary);
                    // A class leaves the in-progress set and enters the cache only after a
                    // successful create.
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable e) {
                    throw new StartupFailure(e);
                }
            } else {
                result = initialized.get(component);
            }
        } finally {
            // Runs on every exit, including exceptions.
            Trace.endSection();
        }

        return result;
    }

    /**
     * Reports the read position of the current extractor input, or -1 before probeExtractors has
     * run.
     */
    public long getLoadPosition() {
        ExtractorReadInput input = (ExtractorReadInput) this.tertiary;
        if (input != null) {
            return input.position;
        }

        return -1L;
    }

    /**
     * Sets only the type and leaves all three slots null.
     */
    public CompositeHandler(int type, boolean unused) {
        this.type = type;
    }

    /**
     * Stores the given objects as the slots unchanged; the 4-argument form used for a messenger, a
     * channel name and a codec, as in the messenger constructor.
     */
    public CompositeHandler(Object primary, Object secondary, Object tertiary, int type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public CompositeHandler(int type, Object primary) {
        this.type = type;
        this.primary = primary;
    }

    /**
     * Type 1 storage role: the config, an AtomicFile for the data, and a sibling file named
     * fileName plus ".lock" for runWithFileLock, both in the no-backup files directory.
     */
    public CompositeHandler(Context context, StoreConfig config) {
        this.type = 1;
        this.primary = config;
        this.secondary = new AtomicFile(new File(context.getNoBackupFilesDir(), config.fileName()));
        this.tertiary = new File(context.getNoBackupFilesDir(), config.fileName() + ".lock");
    }

    /**
     * Type 26: a null library name becomes "libapp.so", a null assets directory becomes
     * "flutter_assets", and the third value is kept as given.
     */
    public CompositeHandler(String libraryName, String assetsDir, String extra) {
        this.type = 26;
        this.primary = libraryName == null ? "libapp.so" : libraryName;
        this.secondary = assetsDir == null ? "flutter_assets" : assetsDir;
        this.tertiary = extra;
    }

    /**
     * Type 18: keeps the context and both callbacks exactly as passed.
     */
    public CompositeHandler(Context context, OwnerCallback first, OwnerCallback second) {
        this.type = 18;
        this.tertiary = context;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Type 0 startup role used by getInstance: the application context, an empty set of discovered
     * classes, and the cache of created components.
     */
    public CompositeHandler(Context context) {
        this.type = 0;
        this.tertiary = context.getApplicationContext();
        this.secondary = new HashSet<>();
        this.primary = new HashMap<>();
    }

    /**
     * Type 19 zoom role: the sensor active array size is required and getClass throws if it is
     * missing. The crop region in secondary stays null until applyZoomRatio runs.
     */
    public CompositeHandler(CameraInfoHolder cameraInfo) {
        this.type = 19;
        this.primary = cameraInfo;
        CameraMetadataView metadata = cameraInfo.metadata;
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        Object activeArray = ((CameraMetadataImpl) metadata).get(key);
        activeArray.getClass();
        this.tertiary = activeArray;
    }

    public CompositeHandler(MessengerHost messenger, FlutterJNI jni) {
        this.type = 4;
        // Builds a type 13 channel on "flutter/accessibility" with the standard codec and
        // registers the handler on it before the JNI is stored in secondary.
        IndexedHandler handler = new IndexedHandler(3, this);
        CompositeHandler channel = new CompositeHandler(messenger, "flutter/accessibility", MessageCodecs.STANDARD, 13);
        this.primary = channel;
        channel.setListener(handler);
        this.secondary = jni;
    }

    /**
     * Type 20: copies the caller's stages and appends a silence stage, then a rate stage, so two
     * input stages give an array of four with the new stages at indexes 2 and 3. The rate stage
     * starts with speed and pitch 1.0, all formats UNSET and pendingRate -1.
     */
    public CompositeHandler(AudioStage[] stages) {
        this.type = 20;
        SilenceStage silenceStage = new SilenceStage();
        RateStage rateStage = new RateStage();
        rateStage.speed = 1.0F;
        rateStage.pitch = 1.0F;
        StreamFormat unset = StreamFormat.UNSET;
        rateStage.pendingInputFormat = unset;
        rateStage.pendingOutputFormat = unset;
        rateStage.inputFormat = unset;
        rateStage.outputFormat = unset;
        rateStage.outputBuffer = rateStage.buffer = AudioStage.EMPTY_OUTPUT;
        rateStage.pendingRate = -1;
        AudioStage[] allStages = new AudioStage[stages.length + 2];
        this.primary = allStages;
        System.arraycopy(stages, 0, allStages, 0, stages.length);
        this.secondary = silenceStage;
        this.tertiary = rateStage;
        allStages[stages.length] = silenceStage;
        allStages[stages.length + 1] = rateStage;
    }

    /**
     * Type 23 event-channel role: the sink reference starts null, meaning no stream is active.
     */
    public CompositeHandler(ChannelSpec channel, StreamHandler handler) {
        this.type = 23;
        this.tertiary = channel;
        this.secondary = new AtomicReference<>(null);
        this.primary = handler;
    }

    /**
     * Type 2 loader role: a single-thread executor whose thread is named from the given name, so
     * tasks run one at a time in order. No task exists until startLoading.
     */
    public CompositeHandler(String name) {
        this.type = 2;
        String threadName = "ExoPlayer:Loader:".concat(name);
        ExecutorService service = Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName, 1));
        SupportHelper releaser = new SupportHelper(4);
        this.primary = new LoaderExecutor(service, releaser);
    }

    /**
     * Type 11: stream events from the track are delivered through an executor that posts to the
     * created handler.
     */
    public CompositeHandler(AudioTrackHolder holder) {
        this.type = 11;
        this.tertiary = holder;
        Handler handler = PlatformUtil.createHandler(null);
        this.primary = handler;
        StreamEventListener listener = new StreamEventListener(this);
        this.secondary = listener;
        holder.track.registerStreamEventCallback(new IndexedExecutor(0, handler), listener);
    }

    /**
     * Type 21 reference-count role: an empty owner-to-key map, the registry, and the key.
     */
    public CompositeHandler(ResourceRegistry registry, EntryKey key) {
        this.type = 21;
        this.tertiary = registry;
        this.primary = new HashMap<>();
        this.secondary = key;
    }

    /**
     * Type 24: the context is held weakly so this object does not keep it alive. Device-ID change
     * callbacks run through an executor over a handler from the host's factory and looper.
     */
    public CompositeHandler(SessionHost host, Context context) {
        this.type = 24;
        this.tertiary = host;
        this.primary = new WeakReference<>(context);
        DeviceChangeListener listener = new DeviceChangeListener(this);
        this.secondary = listener;
        TaskHandler taskHandler = host.handlerFactory.create(host.handlerLooper, null);
        context.registerDeviceIdChangeListener(new IndexedExecutor(1, taskHandler), listener);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
