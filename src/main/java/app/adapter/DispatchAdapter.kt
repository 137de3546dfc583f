// Compose's DoubleFunction (a colour-space transfer function) is internal to it and reached through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.adapter

import aead.EaxParameters
import aead.AeadVariants
import aead.GcmParameters
import aead.GcmSivParameters
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout
import androidx.compose.foundation.pager.startToStart
import logging.LogMessages
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import builders.CompositeBuilder
import builders.MetricsBuilder
import builders.TransportContextBuilder
import callbacks.ResultMapper
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.firebase.FirebaseVersionExtractors
import com.google.firebase.messaging.FcmDeliveryResults
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import mapping.PriorityMapping
import functions.ValueFunction
import keys.ParsedKey
import location.LocationTrackingHelper
import proto.CmacKeyProto
import proto.EaxKeyProto
import proto.GcmKeyProto
import proto.GcmSivKeyProto
import proto.HmacKeyProto
import com.google.crypto.tink.proto.OutputPrefixType
import secret.SecretHolder
import serialization.StoredKey
import serialization.KeyParseFunction
import storage.TransactionCallback
import transform.PayloadTransformer
import transport.TransportContext
import util.ByteUtil
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import vn.ixvavo.app.service.LocationTrackingService

// Shared callback implementation; [kind] selects what each overridden method does.
class DispatchAdapter(val kind: Int) : KeyParseFunction, ValueFunction, AcknowledgePurchaseResponseListener, OnFailureListener, SnapPositionInLayout, DoubleFunction, ResultMapper, VisualTransformation, LibraryVersionComponent.VersionExtractor<Any?>, Continuation<Any?, Any?>, PayloadTransformer, TransactionCallback {

    /**
     * Parses a stored key record into a key object, chosen by kind: 1 for AES-CMAC, 3 for HMAC, 27
     * for AES-EAX, 28 for AES-GCM, and any other kind for AES-GCM-SIV. Each branch first checks
     * the type URL, then parses the proto, requires version 0, builds parameters, and finally
     * wraps the key bytes and ID requirement into the key. The URL check sits outside the try, so
     * a mismatch surfaces as IllegalArgumentException rather than GeneralSecurityException.
     */
    override fun parse(stored: StoredKey): ParsedKey {
        when (kind) {
            1 -> {
                // The URL is compared exactly, so a record of any other key type is refused before
                // its bytes are parsed.
                if ((stored.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesCmacKey") { throw IllegalArgumentException("Wrong type URL in call to AesCmacParameters.parseParameters") } else {
                    try {
                        // Parsing uses the empty extension registry; malformed bytes raise
                        // InvalidProtocolBufferException, which is caught below.
                        val keyProto = CmacKeyProto.parse(stored.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                        // Any version other than 0, for example 1, is refused before any parameter
                        // is read.
                        if (keyProto.version() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val parametersBuilder = CompositeBuilder(1)
                            // The three builder slots are cleared, and the third is given the
                            // default CMAC variant, before the real values are set. On every path
                            // that reaches the build, that default is replaced by the
                            // prefix-derived variant further down.
                            parametersBuilder.first = null
                            parametersBuilder.second = null
                            parametersBuilder.third = MacVariant.CMAC_DEFAULT
                            // The key size is the length of the raw key bytes, for example 16 for
                            // a 16-byte key. Unlike the EAX, GCM and GCM-SIV branches, this branch
                            // makes no AES length check.
                            parametersBuilder.setKeySize(keyProto.keyValue().size())
                            val tagSize = keyProto.params().tagSize()
                            // Tag sizes 10 through 16 inclusive are accepted: 9 or 17 throws,
                            // while 10 and 16 pass. The message ends with the rejected value.
                            if (tagSize < 10 || 16 < tagSize) { throw GeneralSecurityException(LogMessages.withValue(tagSize, "Invalid tag size for AesCmacParameters: ")) }
                            parametersBuilder.second = tagSize
                            // The variant comes from the record's output prefix type, so the same
                            // key bytes give a different key under a different prefix type.
                            parametersBuilder.third = CmacVariants.fromPrefixType(stored.outputPrefixType as OutputPrefixType)
                            val parameters = parametersBuilder.buildCmacParameters()
                            val keyBuilder = TransportContextBuilder()
                            keyBuilder.bytes = null
                            keyBuilder.attribute = null
                            keyBuilder.parameters = parameters
                            // The raw key bytes are wrapped in a SecretHolder. The ID requirement
                            // is cast as Int?, so a record without one passes null through.
                            val keyBytes = keyProto.keyValue().toByteArray()
                            keyBuilder.bytes = SecretHolder(ByteUtil.wrap(keyBytes), 3)
                            keyBuilder.attribute = stored.idRequirement as Int?
                            return keyBuilder.buildCmacKey()
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        // The parse failure is rethrown without its cause, so callers see only
                        // this GeneralSecurityException message.
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException thrown anywhere inside the try becomes the
                        // same GeneralSecurityException.
                        throw GeneralSecurityException("Parsing AesCmacKey failed")
                    }
                }
            }
            3 -> {
                // The HMAC branch applies the same URL-first and version-0 checks. Unlike CMAC, it
                // hands the tag size to the builder without checking its range here.
                if ((stored.typeUrl as String) != "type.googleapis.com/google.crypto.tink.HmacKey") { throw IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey") } else {
                    try {
                        val keyProto = HmacKeyProto.parse(stored.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.version() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val parametersBuilder = MetricsBuilder()
                            parametersBuilder.keySize = null
                            parametersBuilder.tagSize = null
                            parametersBuilder.hashType = null
                            parametersBuilder.variant = MacVariant.HMAC_DEFAULT
                            parametersBuilder.keySize = keyProto.keyValue().size()
                            parametersBuilder.tagSize = keyProto.params().tagSize()
                            // The hash type and the variant are both converted from proto values
                            // through HmacConversions. The variant replaces the HMAC default set a
                            // few lines above.
                            parametersBuilder.hashType = HmacConversions.hashTypeOf(keyProto.params().hashType())
                            parametersBuilder.variant = HmacConversions.variantOf(stored.outputPrefixType as OutputPrefixType)
                            val parameters = parametersBuilder.build()
                            val keyBuilder = TransportContextBuilder()
                            keyBuilder.bytes = null
                            keyBuilder.attribute = null
                            keyBuilder.parameters = parameters
                            val keyBytes = keyProto.keyValue().toByteArray()
                            keyBuilder.bytes = SecretHolder(ByteUtil.wrap(keyBytes), 3)
                            keyBuilder.attribute = stored.idRequirement as Int?
                            return keyBuilder.buildHmacKey()
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing HmacKey failed")
                    } catch (e: IllegalArgumentException) {
                        throw GeneralSecurityException("Parsing HmacKey failed")
                    }
                }
            }
            27 -> {
                if ((stored.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesEaxKey") { throw IllegalArgumentException("Wrong type URL in call to AesEaxParameters.parseParameters") } else {
                    try {
                        val keyProto = EaxKeyProto.parse(stored.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.version() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            // A 16-, 24- or 32-byte key is accepted; a 20-byte key throws
                            // InvalidAlgorithmParameterException. That exception is a
                            // GeneralSecurityException subclass, so callers catching the latter
                            // also receive it.
                            val size = keyProto.keyValue().size()
                            if (size != 16 && size != 24 && size != 32) { throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size)) } else {
                                val ivSize = keyProto.params().ivSize()
                                // The IV size must be 12 or 16 bytes; for example, 8 is rejected
                                // with the value in the message.
                                if (ivSize != 12 && ivSize != 16) { throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", ivSize)) } else {
                                    val variant = AeadVariants.fromPrefixType(stored.outputPrefixType as OutputPrefixType)
                                    // The tag size is fixed at 16 regardless of the record, so a
                                    // 32-byte key with a 12-byte IV gives parameters (32, 12, 16,
                                    // variant).
                                    val parameters = EaxParameters(size, ivSize, 16, variant)
                                    // In this branch the builder's first slot holds the
                                    // parameters, the second the secret bytes and the third the ID
                                    // requirement. This differs from the CMAC branch, where the
                                    // third slot held the variant.
                                    val keyBuilder = CompositeBuilder(8)
                                    keyBuilder.second = null
                                    keyBuilder.third = null
                                    keyBuilder.first = parameters
                                    val keyBytes = keyProto.keyValue().toByteArray()
                                    keyBuilder.second = SecretHolder(ByteUtil.wrap(keyBytes), 3)
                                    keyBuilder.third = stored.idRequirement as Int?
                                    return keyBuilder.buildEaxKey()
                                }
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        // Only InvalidProtocolBufferException is rewrapped here; any other
                        // exception from the try propagates unchanged.
                        throw GeneralSecurityException("Parsing AesEaxcKey failed")
                    }
                }
            }
            28 -> {
                if ((stored.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesGcmKey") { throw IllegalArgumentException("Wrong type URL in call to AesGcmParameters.parseParameters") } else {
                    try {
                        val keyProto = GcmKeyProto.parse(stored.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.version() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val size = keyProto.keyValue().size()
                            if (size != 16 && size != 24 && size != 32) { throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size)) } else {
                                val variant = AeadVariants.fromPrefixType(stored.outputPrefixType as OutputPrefixType)
                                // For GCM the parameters are fixed to a 12-byte IV and a 16-byte
                                // tag, whatever the record holds.
                                val parameters = GcmParameters(size, 12, 16, variant)
                                val keyBuilder = TransportContextBuilder()
                                keyBuilder.bytes = null
                                keyBuilder.attribute = null
                                keyBuilder.parameters = parameters
                                val keyBytes = keyProto.keyValue().toByteArray()
                                keyBuilder.bytes = SecretHolder(ByteUtil.wrap(keyBytes), 3)
                                keyBuilder.attribute = stored.idRequirement as Int?
                                return keyBuilder.buildGcmKey()
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesGcmKey failed")
                    }
                }
            }
            else -> {
                // This branch handles every kind not listed above. An unexpected kind is therefore
                // treated as a GCM-SIV request and fails on the type URL unless the record really
                // is GCM-SIV.
                if ((stored.typeUrl as String) != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") { throw IllegalArgumentException("Wrong type URL in call to AesGcmSivParameters.parseParameters") } else {
                    try {
                        val keyProto = GcmSivKeyProto.parse(stored.value as ByteString, ExtensionRegistryLite.getEmptyRegistry())
                        if (keyProto.version() != 0) {
                            throw GeneralSecurityException("Only version 0 keys are accepted")
                        } else {
                            val size = keyProto.keyValue().size()
                            // GCM-SIV accepts only 16- or 32-byte keys, so a 24-byte key that the
                            // EAX and GCM branches accept is refused here.
                            if (size != 16 && size != 32) { throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", size)) } else {
                                val variant = AeadVariants.fromPrefixType(stored.outputPrefixType as OutputPrefixType)
                                // The GCM-SIV parameters carry only the key size and the variant;
                                // no IV or tag size is taken from the record.
                                val parameters = GcmSivParameters(size, variant)
                                val keyBuilder = CompositeBuilder(9)
                                keyBuilder.second = null
                                keyBuilder.third = null
                                keyBuilder.first = parameters
                                val keyBytes = keyProto.keyValue().toByteArray()
                                keyBuilder.second = SecretHolder(ByteUtil.wrap(keyBytes), 3)
                                keyBuilder.third = stored.idRequirement as Int?
                                return keyBuilder.buildGcmSivKey()
                            }
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                    }
                }
            }
        }
    }

    /**
     * The result depends on kind. Kind 23 serialises a messaging event to bytes, and kind 25 reads
     * transport contexts from the database. Any other kind treats the argument as a Cursor and
     * reports whether it has rows.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            23 -> {
                val event = o as MessagingClientEventExtension
                return event.toByteArray()
            }
            25 -> {
                val db = o as SQLiteDatabase
                // Transport contexts that still have stored events.
                val cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", emptyArray<String>())
                // DISTINCT collapses the join so that a context with several events appears once.
                // The finally block closes the cursor even when building a context throws.
                try {
                    val arrayList = java.util.ArrayList<Any?>()
                    // Column 0 (_id) is selected but never read. Columns 1 to 3 are the backend
                    // name, priority and extras, in SELECT order.
                    while (cursor.moveToNext()) {
                        val transportContextBuilder = TransportContext.builder()
                        val backendName = cursor.getString(1)
                        transportContextBuilder.setBackendName(backendName)
                        val priority = cursor.getInt(2)
                        // The stored integer priority is mapped back to a priority value through
                        // PriorityMapping before it is set on the builder.
                        transportContextBuilder.attribute = PriorityMapping.fromValue(priority)
                        val extras = cursor.getString(3)
                        // Extras are stored as Base64 text, and flag 0 is Base64.DEFAULT. A NULL
                        // column gives null bytes rather than an empty array.
                        transportContextBuilder.bytes = if (extras == null) null else Base64.decode(extras, 0)
                        arrayList.add(transportContextBuilder.build())
                    }
                    // With no matching rows the result is an empty list, not null.
                    return arrayList
                } finally {
                    cursor.close()
                }
            }
            else -> {
                // A cursor with 0 rows gives false; 1 or more rows gives true.
                val cursor = o as Cursor
                val result = cursor.count
                return result > 0
            }
        }
    }

    /**
     * The argument is cast to Context before dispatch, so every kind requires a Context. Kind 17
     * returns the platform string, 18 the minimum SDK, 19 the installer, and any other kind the
     * target SDK.
     */
    override fun extract(o: Any?): String {
        val context = o as Context
        when (kind) {
            17 -> {
                val result = FirebaseVersionExtractors.platform(context)
                return result
            }
            18 -> {
                val result = FirebaseVersionExtractors.minSdk(context)
                return result
            }
            19 -> {
                val result = FirebaseVersionExtractors.installer(context)
                return result
            }
            else -> {
                val result = FirebaseVersionExtractors.targetSdk(context)
                return result
            }
        }
    }

    /**
     * Every kind returns the text unchanged, with identity offset mapping, through
     * VisualTransformation.None.
     */
    override fun filter(string: AnnotatedString): TransformedText = VisualTransformation.None.filter(string)

    /**
     * Kind 10 applies the extended sRGB OETF and kind 11 the extended sRGB EOTF. Any other kind
     * uses the identity transfer, which returns d unchanged.
     */
    override fun invoke(d: Double): Double {
        when (kind) {
            10 -> {
                val result = ColorSpaces.extendedSrgbOetf(d)
                return result
            }
            11 -> {
                val result = ColorSpaces.extendedSrgbEotf(d)
                return result
            }
            else -> {
                val result = Rgb.identityTransfer(d)
                return result
            }
        }
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // Response code 0 is the Play Billing OK code. Any other code is ignored without logging,
        // and kind plays no part.
        if (result.responseCode == 0) { println("[GooglePlayBilling] Acknowledge purchase thành công.") }
    }

    override fun onFailure(e: Exception) {
        // Kind 6 logs under the getLastLocation label, and every other kind under
        // getCurrentLocation. Both use the LocationTrackingService tag and pass e.message, which
        // may be null.
        when (kind) {
            6 -> {
                val companion: LocationTrackingHelper = LocationTrackingService.Companion
                LogMessages.logError("getLastLocation lỗi: ", e.message, "LocationTrackingService")
            }
            else -> {
                LogMessages.logError("getCurrentLocation lỗi: ", e.message, "LocationTrackingService")
            }
        }
    }

    override fun position(index: Int, offset: Int, start: Int, end: Int, size: Int): Int {
        // Kind 8 snaps by aligning item centre to layout centre; every other kind aligns the item
        // start to the layout start.
        when (kind) {
            8 -> {
                val result = SnapPositionInLayout.Companion.centerToCenter(index, offset, start, end, size)
                return result
            }
            else -> return startToStart(index, offset, start, end, size)
        }
    }

    /**
     * Only kind 21 uses fallbackToBindResult; every other kind continues through deliveredResult.
     */
    override fun then(task: Task<Any?>): Any? {
        // The task is passed on as given, and whatever the chosen FcmDeliveryResults call returns
        // becomes the continuation's result.
        when (kind) {
            21 -> return FcmDeliveryResults.fallbackToBindResult(task)
            else -> return FcmDeliveryResults.deliveredResult(task)
        }
    }
}
