/*
 * Wraps up to three untyped values whose meaning depends on type and on the method called. The
 * ByteBuffer constructor walks a table-encoded model, slices out the buffer of the entry named
 * TFLITE_METADATA, parses it into a MetadataInfo checked against the model's tensor counts, and
 * then tries to open the same bytes as a zip archive. evaluate copies start and end values into a
 * FrameInfo held in payload and returns extra. The report methods build events from extra and send
 * them through payload. zza sends an installation-creation request and stores the returned tokens
 * in the client held in payload.
 */
package app.core;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;
import com.google.gson.TypeAdapter;
import schema.ModelInfo;

import archive.BufferSource;
import archive.ZipArchive;

import com.google.android.gms.internal.mlkit_translate.a9_2;
import com.google.android.gms.internal.mlkit_translate.ba;
import com.google.android.gms.internal.mlkit_translate.ca;
import com.google.android.gms.internal.mlkit_translate.cb;
import com.google.android.gms.internal.mlkit_translate.da;
import com.google.android.gms.internal.mlkit_translate.e7_2;
import com.google.android.gms.internal.mlkit_translate.ha;
import com.google.android.gms.internal.mlkit_translate.k7_2;
import com.google.android.gms.internal.mlkit_translate.ka;
import com.google.android.gms.internal.mlkit_translate.l9_2;
import com.google.android.gms.internal.mlkit_translate.nb;
import com.google.android.gms.internal.mlkit_translate.ua;
import com.google.android.gms.internal.mlkit_translate.x_2;
import com.google.android.gms.internal.mlkit_translate.y_2;
import com.google.android.gms.internal.mlkit_translate.ya;
import com.google.android.gms.internal.mlkit_translate.z8_2;
import com.google.android.gms.internal.mlkit_translate.zzbv;
import com.google.android.gms.internal.mlkit_translate.zzlc;
import com.google.android.gms.internal.mlkit_translate.zzld;
import com.google.android.gms.internal.mlkit_translate.zzle;
import com.google.android.gms.internal.mlkit_translate.zznf;
import com.google.android.gms.internal.mlkit_translate.zznk;
import com.google.mlkit.nl.translate.internal.zzl;
import com.airbnb.lottie.value.LottieFrameInfo;

import http.RequestHeaders;

import parser.MetadataInfo;

import schema.BufferEntry;
import schema.MetadataEntry;
import schema.ModelTable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.zip.ZipException;

public class ModelMetadataLoader implements nb {

    /**
     * Set by the constructor used: 0 for the Object constructor, 5 for the ByteBuffer one, any
     * value for the int one; toString looks only for 1.
     */
    public final int type;
    /**
     * Each use casts these: zza needs payload, metadata and extra to be da, ca and ha, the report
     * methods need payload to be ua and extra to be l9_2, and evaluate needs payload to be a
     * FrameInfo; a wrong type fails with ClassCastException.
     */
    public Object metadata;
    public Object payload;
    public Object extra;

    public ModelMetadataLoader(Object data, Object metadata, Object extra, int type) {
        this.type = type;
        this.payload = data;
        this.metadata = metadata;
        this.extra = extra;
    }

    /**
     * Any type other than 2 gets an empty FrameInfo in payload, so evaluate can be called on it;
     * type 2 leaves all three fields null until set.
     */
    public ModelMetadataLoader(int i) {
        type = i;
        // Type 2 only holds plain values and gets no frame info.
        if (i != 2) {
            this.extra = null;
            payload = new LottieFrameInfo<>();
        }
    }

    /**
     * Type 0 evaluator: evaluate returns extra, whatever fractions or values are passed.
     */
    public ModelMetadataLoader(Object extra) {
        this.type = 0;
        this.extra = null;
        this.payload = new LottieFrameInfo<>();
        this.extra = extra;
    }

    /**
     * The model table is read first, the metadata slice found and parsed second, and the zip
     * archive tried last; a buffer with no metadata or no archive still constructs, leaving
     * metadata or extra null.
     */
    public ModelMetadataLoader(ByteBuffer buffer) {
        this.type = 5;
        ModelInfo modelInfo = new ModelInfo(buffer);
        this.payload = modelInfo;
        ModelTable model = (ModelTable) modelInfo.f;
        int metadataVectorOffset = model.offset(16);
        // A zero offset means the field is absent; the metadata vector then counts as empty and
        // the search is skipped.
        int metadataCount = metadataVectorOffset != 0 ? model.vectorLength(metadataVectorOffset) : 0;
        ByteBuffer metadataBuffer;
        // Leaving this labeled block with break found keeps the slice; a plain break or an
        // exhausted loop falls through to set metadataBuffer to null.
        found: {
            if (metadataCount != 0) {
                int index = 0;
                while (true) {
                    ModelTable currentModel = (ModelTable) modelInfo.f;
                    int countOffset = currentModel.offset(16);
                    if (index >= (countOffset != 0 ? currentModel.vectorLength(countOffset) : 0)) {
                        break;
                    }
                    ModelTable entryModel = (ModelTable) modelInfo.f;
                    MetadataEntry entry = new MetadataEntry();
                    int entriesOffset = entryModel.offset(16);
                    if (entriesOffset != 0) {
                        // Vector elements are four bytes wide, and each one is followed through
                        // indirect to reach the entry's table.
                        entry.init(entryModel.indirect(index * 4 + entryModel.vector(entriesOffset)), entryModel.buffer);
                    } else {
                        entry = null;
                    }
                    int nameOffset = entry.offset(4);
                    if ("TFLITE_METADATA".equals(nameOffset != 0 ? entry.string(nameOffset + entry.position) : null)) {
                        int bufferIndexOffset = entry.offset(6);
                        // The stored index is read as an unsigned 32-bit value; an absent field
                        // selects buffer 0.
                        long bufferIndex = bufferIndexOffset != 0 ? entry.buffer.getInt(bufferIndexOffset + entry.position) & 0xffffffffL : 0L;
                        ModelTable bufferModel = (ModelTable) modelInfo.f;
                        int bufferPosition = (int) bufferIndex;
                        BufferEntry bufferEntry = new BufferEntry(0);
                        int buffersOffset = bufferModel.offset(12);
                        if (buffersOffset != 0) {
                            bufferEntry.attach(bufferModel.indirect(bufferPosition * 4 + bufferModel.vector(buffersOffset)), bufferModel.buffer);
                        } else {
                            bufferEntry = null;
                        }
                        int dataOffset = bufferEntry.offset(4);
                        // An entry whose buffer has no data ends the search with no metadata, even
                        // if later entries exist.
                        if (dataOffset == 0) {
                            break;
                        }
                        // duplicate gives the slice its own position and limit over the same
                        // bytes, so narrowing it leaves the caller's buffer position untouched;
                        // data starting at 200 with 64 one-byte elements gives the range [200,
                        // 264).
                        metadataBuffer = bufferEntry.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
                        int dataStart = bufferEntry.vector(dataOffset);
                        ((Buffer) metadataBuffer).position(dataStart);
                        ((Buffer) metadataBuffer).limit(bufferEntry.vectorLength(dataOffset) * 1 + dataStart);
                        break found;
                    }
                    index++;
                }
            }
            metadataBuffer = null;
        }
        if (metadataBuffer != null) {
            MetadataInfo metadataInfo = new MetadataInfo(metadataBuffer);
            metadata = metadataInfo;
            String minParserVersion = (String) metadataInfo.minParserVersion;
            boolean compatible;
            if (minParserVersion != null) {
                // Compare the required parser version with the supported one, part by part.
                String[] requiredParts = minParserVersion.split("\\.", 0);
                String[] currentParts = "1.2.1".split("\\.", 0);
                // Missing parts count as 0: a required 1.2 against 1.2.1 compares 2 with 2, then 0
                // with 1, giving -1 and compatible; 1.3 gives 1 at the second part and is not. A
                // non-numeric part throws NumberFormatException.
                int max = Math.max(requiredParts.length, currentParts.length);
                int comparison = 0;
                for (int part = 0; part < max; part++) {
                    comparison = Integer.compare(part < requiredParts.length ? Integer.parseInt(requiredParts[part]) : 0,
                            part < currentParts.length ? Integer.parseInt(currentParts[part]) : 0);
                    if (comparison != 0) {
                        break;
                    }
                }
                compatible = comparison <= 0;
            } else {
                compatible = true;
            }
            // An incompatible version only prints a warning; the tensor-count checks still run.
            if (!compatible) {
                System.err.printf("<Warning> Some fields in the metadata belong to a future schema. The minimum parser version required is %s, but the version of the current metadata parser is %s",
                        minParserVersion, "1.2.1");
            }
            Preconditions.checkArgument(((List<?>) modelInfo.g).size() == ((List<?>) metadataInfo.inputTensorMetadata).size(),
                    String.format("The number of input tensors in the model is %d. The number of input tensors that recorded in the metadata is %d. These two values does not match.",
                    Integer.valueOf(((List<?>) modelInfo.g).size()),
                    Integer.valueOf(((List<?>) metadataInfo.inputTensorMetadata).size())));
            Preconditions.checkArgument(((List<?>) modelInfo.h).size() == ((List<?>) metadataInfo.outputTensorMetadata).size(),
                    String.format("The number of output tensors in the model is %d. The number of output tensors that recorded in the metadata is %d. These two values does not match.",
                    Integer.valueOf(((List<?>) modelInfo.h).size()),
                    Integer.valueOf(((List<?>) metadataInfo.outputTensorMetadata).size())));
        } else {
            metadata = null;
        }
        // Only a ZipException is caught; the archive, or null, ends up in extra.
        ZipArchive archive = null;
        try {
            archive = ZipArchive.open(new BufferSource(buffer));
        } catch (ZipException e) {
            // Not a zip archive: there are no associated files.
        }
        this.extra = archive;
    }

    /**
     * Ignores its argument, so every frame yields the same object.
     */
    public Object getResult(LottieFrameInfo animationInfo) {
        return extra;
    }

    /**
     * All seven arguments are recorded in the frame info, but none of them has any effect
     * on the result.
     */
    public Object evaluate(float fraction, float fraction2, Object obj, Object obj2, float f, float f2, float f3) {
        LottieFrameInfo animationInfo = (LottieFrameInfo) payload;
        animationInfo.set(fraction, fraction2, obj, obj2, f, f2, f3);
        return getResult(animationInfo);
    }

    /**
     * Every event is wrapped with TYPE_THICK and sent with eventType and target.d(); payload must
     * hold a ua.
     */
    public void reportEvent(z8_2 event, zzle eventType) {
        ua target = (ua) payload;
        k7_2 eventBuilder = new k7_2();
        eventBuilder.c = zzlc.TYPE_THICK;
        eventBuilder.e = new a9_2(event);
        target.a(new ya(eventBuilder, 0), eventType, target.d());
    }

    /**
     * extra must hold the l9_2 attached to each event.
     */
    public void reportErrorCode(zznf errorCode, zzle eventType) {
        z8_2 event = new z8_2();
        event.b = (l9_2) extra;
        event.g = errorCode;
        reportEvent(event, eventType);
    }

    public void reportDownloadManagerMissing() {
        reportErrorCode(zznf.DOWNLOAD_MANAGER_SERVICE_MISSING, zzle.ON_DEVICE_TRANSLATOR_DOWNLOAD);
    }

    /**
     * timeElapsed is a start time on the elapsedRealtime clock, not a duration: starting at 10000
     * and called at 10250 records 250. The mask clears the sign bit before storing.
     */
    public void reportLoadTime(long timeElapsed, Exception exception) {
        long elapsedTime = SystemClock.elapsedRealtime() - timeElapsed;
        ba.k("translate-load").c(elapsedTime);
        // A type 2 instance serves only as a value holder: payload gets the duration, and metadata
        // gets an error code only when loading failed.
        ModelMetadataLoader loadValues = new ModelMetadataLoader(2);
        loadValues.payload = Long.valueOf(elapsedTime & 0x7fffffffffffffffL);
        if (exception != null) {
            loadValues.metadata = zzld.UNKNOWN_ERROR;
        }
        e7_2 translateLoadEvent = new e7_2(loadValues);
        z8_2 event = new z8_2();
        event.b = (l9_2) extra;
        event.a = translateLoadEvent;
        // A cause-specific code is attached only when the exception wraps a zzl; other failures
        // carry just UNKNOWN_ERROR.
        if (exception != null && (exception.getCause() instanceof zzl)) {
            event.e = ((zzl) exception.getCause()).zza();
        }
        reportEvent(event, zzle.ON_DEVICE_TRANSLATOR_LOAD);
    }

    @NonNull
    @Override
    public String toString() {
        // Type 1 requires metadata and payload to be Class objects and extra a q_2; every other
        // type uses the default Object form.
        switch (type) {
            case 1:
                return "Factory[type=" + ((Class<?>) metadata).getName() + "+" + ((Class<?>) payload).getName() + ",adapter=" + (TypeAdapter<?>) extra + "]";
            default:
                return super.toString();
        }
    }

    /**
     * Returns true only when a response arrives and every expected field is read, and only then is
     * installationClient.c replaced. A null response, an unparsable body or a missing or mistyped
     * field returns false after recording a result code.
     */
    @Override
    public boolean zza() {
        da installationClient = (da) payload;
        ca installationId = (ca) metadata;
        ha eventLogger = (ha) extra;
        String installationResourceUrl = String.format("%s/projects/%s/installations", installationClient.e, "YOUR_PROJECT_NUMBER");
        RequestHeaders.Builder headers = new RequestHeaders.Builder();
        headers.add("x-goog-api-key", installationClient.a.a);
        RequestHeaders requestHeaders = new RequestHeaders(headers);

        String requestBody = String.format("{fid: '%s', appId: '%s', authVersion: '%s', sdkVersion: '%s'}", installationId.a, "YOUR_APP_ID", "FIS_v2", "o:a:mlkit:1.0.0");

        long requestTime = System.currentTimeMillis();
        ha timedEventLogger = new ha();
        timedEventLogger.c();
        String response = installationClient.b(requestHeaders, installationResourceUrl, requestBody, eventLogger, timedEventLogger);
        timedEventLogger.b();
        // This path reports the timed event itself because it returns before the try whose finally
        // would report it.
        if (response == null) {
            installationClient.d.d(zzle.INSTALLATION_ID_FIS_CREATE_INSTALLATION, timedEventLogger);
            return false;
        }
        try {
            x_2 object;
            try {
                // Failures here count as a malformed result, recorded both on the timed logger and
                // on eventLogger.e.
                object = cb.S(response).n();
            } catch (IllegalStateException | NullPointerException | zzbv parseException) {
                Log.e("MLKitFbInstsRestClient", "Error parsing JSON object returned from <" + installationResourceUrl + ">:\n" + response, parseException);
                zznk malformedResult = zznk.RPC_RETURNED_MALFORMED_RESULT;
                timedEventLogger.a(malformedResult);
                eventLogger.e.a(malformedResult);
                return false;
            }
            try {
                x_2 installationObject = object;
                // All five fields, including token and expiresIn under authToken, must be present
                // with the expected types; any of the caught exceptions turns the response into an
                // invalid result.
                String installationName = ((y_2) installationObject.a.get("name")).q();
                ca installationId2 = new ca(((y_2) installationObject.a.get("fid")).q());
                String refreshToken = ((y_2) installationObject.a.get("refreshToken")).q();
                x_2 authTokenObject = (x_2) installationObject.a.get("authToken");
                String authToken = ((y_2) authTokenObject.a.get("token")).q();
                String authTokenExpiryDuration = ((y_2) authTokenObject.a.get("expiresIn")).q();
                String authTokenExpiryDuration2 = authTokenExpiryDuration;
                long authTokenExpiry = da.a(requestTime, authTokenExpiryDuration);
                Log.i("MLKitFbInstsRestClient", "installation name: " + installationName);
                Log.d("MLKitFbInstsRestClient", "fid: " + installationId2.a);
                // Token values are left out of the log; only the name, fid and expiry details
                // appear.
                Log.d("MLKitFbInstsRestClient", "refresh_token: [redacted]");
                Log.d("MLKitFbInstsRestClient", "auth token: [redacted]");
                Log.d("MLKitFbInstsRestClient", "auth token expires in: " + authTokenExpiryDuration2);
                Log.d("MLKitFbInstsRestClient", "auth token expiry: " + authTokenExpiry);
                installationClient.c = new ka(installationId2, refreshToken, authToken, authTokenExpiry);
                return true;
            } catch (IllegalStateException | NullPointerException | ClassCastException traverseException) {
                Log.e("MLKitFbInstsRestClient", "Error traversing JSON object returned from url <" + installationResourceUrl + ">:\nraw json:\n" + response + "\nparsed json:\n" + object.toString(), traverseException);
                zznk invalid = zznk.RPC_RETURNED_INVALID_RESULT;
                timedEventLogger.a(invalid);
                eventLogger.e.a(invalid);
                return false;
            }
        } finally {
            // Runs on success and on both failure returns, so each request that got a response
            // reports its timed event once.
            installationClient.d.d(zzle.INSTALLATION_ID_FIS_CREATE_INSTALLATION, timedEventLogger);
        }
    }
}
