/*
 * Collects unrelated helpers in one class: instances act as small callback objects for several
 * interfaces, while most of the work sits in static companion functions. The main data path is
 * build, which runs text through the mode encoders, pads and error-corrects the codewords, places
 * their bits in a grid, adds region borders and scales the result into a BitGrid. The Parcel
 * writers share one layout: each variable-length field is opened by beginFieldHeader and must be
 * closed by finishFieldHeader on the same Parcel before the next field starts. Other helpers
 * rewrite bracket-and-brace markup, build share and sign-in objects, start confetti and explosion
 * animations, and copy collections into arrays. isInstantApp2 caches its answer in two companion
 * fields under the companion's lock.
 */
package app.util.misc

import adsclient.AdsClientConfig
import adsclient.AdsClientUtils
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import animatable.AnimFloatValue
import animatable.AnimScaledValue
import animatable.AnimUnscaledValue
import app.codec.JsonResponseHandler
import app.parcel.CredentialData
import app.util.grid.ByteGrid
import barcode.CodeFormat
import barcode.CodeWriter
import barcode.EncodeHint
import barcode.SymbolDimension
import bundles.BundleUtils
import cache.FileCache
import checks.Checks
import com.google.android.gms.internal.ads.Action
import com.google.android.gms.internal.ads.AdRequestLog
import com.google.android.gms.internal.ads.AdsClientFlag
import com.google.android.gms.internal.ads.AdsClientHelper
import com.google.android.gms.internal.ads.AdsClientRegistry
import com.google.android.gms.internal.ads.DefaultExtractor
import com.google.android.gms.internal.ads.Extractor
import com.google.android.gms.internal.ads.ExtractorsFactory
import com.google.android.gms.internal.ads.JsonEncoder
import com.google.android.gms.internal.ads.KeyInfo
import com.google.android.gms.internal.ads.KeyStatus
import com.google.android.gms.internal.ads.Keyset
import com.google.android.gms.internal.ads.KeysetInfo
import com.google.android.gms.internal.ads.KeysetKey
import com.google.android.gms.internal.ads.MalformedJsonException
import com.google.android.gms.internal.ads.ValueReceiver
import com.google.android.gms.internal.firebase_auth_api.JceEngineFactory
import com.google.android.gms.internal.firebase_auth_api.PhoneSignInRequest
import com.google.android.gms.internal.measurement.EdifactModeEncoder
import com.google.android.gms.internal.measurement.MeasurementFlags
import com.galvator.galdalia.R
import com.galvator.libs.FrameworkApplication
import androidx.core.content.ContextCompat as ColorCompat
import components.DependencyContainer
import components.ServiceFactory
import composition.AnimComposition
import confetti.ConfettiBuilder
import datamatrix.EncodingContext
import datamatrix.ErrorCodes
import datamatrix.ModeEncoder
import datamatrix.Placement
import datamatrix.ShapeHint
import datamatrix.SymbolSpec
import datamatrix.TextModeEncoder
import datamatrix.X12ModeEncoder
import explosion.BitmapUtils
import explosion.ExplosionAnimator
import explosion.ExplosionListener
import explosion.ExplosionView
import explosion.ViewUpdateListener
import filters.FilterGroup
import jsonio.JsonInput
import jsonio.JsonSource
import keys.CacheKey
import matrix.BitGrid
import measure.ConfigSupplier
import modes.AsciiModeEncoder
import nl.dionsegijn.konfetti.KonfettiView
import org.json.JSONException
import org.json.JSONObject
import parse.JsonUtils
import parse.ScaleParser
import parse.ValueListParser
import parsers.IndexedParser
import nl.dionsegijn.konfetti.models.Shape as ParticleShape
import nl.dionsegijn.konfetti.models.Size as ParticleSize
import platform.ApiLevel
import config.ConfigStore
import scaling.DisplayScale
import service.DefaultService
import service.ServiceConfig
import service.ServiceDependency
import shared.SharedHelpers
import sharemodel.LinkShare
import sharemodel.PhotoShare
import sharemodel.ShareContentModel
import sharemodel.VideoShare
import sources.ValueSource
import stream.StreamEmitter
import writers.EntryWriter
import java.io.File
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.AbstractCollection
import java.util.Arrays
import java.util.Collections
import java.util.EnumMap
import java.util.NoSuchElementException
import java.util.Random
import java.util.UUID
import javax.crypto.KeyAgreement

/**
 * Instances hold no state, so the separate companion instances (instance, emptyHolder, nullHolder,
 * defaultSpec) behave the same and differ only in identity.
 */
class MiscUtils() : ValueSource, JceEngineFactory, CodeWriter, ValueReceiver, ExtractorsFactory, JsonEncoder,
    ConfigSupplier, ServiceFactory, FileCache,
    ScaleParser {

    /**
     * The Int is not stored, so an object built this way behaves exactly like one built with no
     * arguments.
     */
    constructor(i: Int) : this()

    override fun onReady() {}

    override fun onConfigure(key: CacheKey, writer: EntryWriter) {}

    /**
     * The argument must be an Action; any other value, null included, fails the cast with an
     * exception before run is called, and run executes on the calling thread.
     */
    override fun accept(o: Any?) {
        (o as Action).run()
    }

    /**
     * Never supplies a temporary file, so callers always get null and must handle the no-file
     * case.
     */
    override fun getTempFile(key: CacheKey): File? = null

    /**
     * Builds a new one-element array with a fresh DefaultExtractor on every call, so no extractor
     * is shared between callers.
     */
    override fun create(): Array<Extractor> = arrayOf(DefaultExtractor())

    /**
     * Both dependencies are looked up in the container at call time, and each call builds a new
     * DefaultService.
     */
    override fun createServiceInstance(container: DependencyContainer): Any {
        return DefaultService(container.get(ServiceDependency::class.java), container.get(ServiceConfig::class.java))
    }

    /**
     * Reads through MeasurementFlags.INSTANCE.current() on every call without caching, so the
     * value follows whatever flags object is current at that moment.
     */
    override fun getConfigValue(): Any {
        return MeasurementFlags.INSTANCE.current().q()
    }

    /**
     * Produces three levels: a request object with base_url and signals, a response object with
     * body, headers, response_code and latency, and the request flags at the top level.
     * ad_request_url and ad_request_post_body are added to the request object only when the
     * logging flag is on.
     */
    @Throws(JSONException::class)
    override fun toJson(arg: Any?): JSONObject {
        // A value that is not an AdRequestLog, or null, fails this cast with an exception instead
        // of producing JSON.
        val data = arg as AdRequestLog
        val jSONObject = JSONObject()
        val jSONObject2 = JSONObject()
        val jSONObject3 = JSONObject()
        val flag = AdsClientFlag.LOG_REQUEST_DETAILS

        // The stored value for LOG_REQUEST_DETAILS is cast to Boolean, so it must be a Boolean;
        // when it is false the request URL and post body are left out entirely.
        val enabled = AdsClientConfig.instance.flagStore.getValue(flag)
        if (enabled as Boolean) {
            jSONObject2.put("ad_request_url", data.request.requestUrl)
            jSONObject2.put("ad_request_post_body", data.request.postBody)
        }
        jSONObject2.put("base_url", data.request.baseUrl)
        jSONObject2.put("signals", data.signals)
        val response = data.response
        jSONObject3.put("body", response.body)
        // Headers are converted by the shared JSON utility rather than put directly, so their JSON
        // form is whatever headersToJson returns.
        jSONObject3.put("headers", AdsClientUtils.instance.jsonUtil.headersToJson(response.headers))
        jSONObject3.put("response_code", response.responseCode)
        jSONObject3.put("latency", response.latency)
        jSONObject.put("request", jSONObject2)
        jSONObject.put("response", jSONObject3)
        jSONObject.put("flags", data.request.flags)
        return jSONObject
    }

    /**
     * Encodes text as a Data Matrix symbol and returns it scaled into a BitGrid. Steps run in a
     * fixed order that later steps rely on: mode encoding, unlatch and padding, symbol lookup,
     * error-correction interleaving, module placement, region borders, scaling. Empty text and any
     * format other than DATA_MATRIX are rejected with IllegalArgumentException before any hint is
     * read.
     */
    override fun build(text1: String, format: CodeFormat, map: EnumMap<EncodeHint, Any>): BitGrid {

        if (text1.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        if (format != CodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got $format")
        }

        // Read the shape and size hints
        var shape =
            map[EncodeHint.DATA_MATRIX_SHAPE] as ShapeHint?
                ?: ShapeHint.FORCE_NONE

        // Absent size hints stay null, which leaves that end of the size range open for the symbol
        // lookups below.
        val minSize =
            map[EncodeHint.MIN_SIZE] as SymbolDimension?
                ?: null

        val maxSize =
            map[EncodeHint.MAX_SIZE] as SymbolDimension?
                ?: null

        // One encoder per encodation mode
        val encoders = arrayOf<ModeEncoder>(
            AsciiModeEncoder(),
            androidx.activity.n_2(),
            TextModeEncoder(),
            X12ModeEncoder(),
            EdifactModeEncoder(),
            JsonResponseHandler()
        )
        // The context carries the read position, the codeword buffer, the pending mode switch and
        // the symbol info for the whole encode, so the hints are copied in before any codeword is
        // written.
        val highLevel = EncodingContext(text1)
        highLevel.shape = shape
        highLevel.minSize = minSize
        highLevel.maxSize = maxSize
        // Header codeword
        if (text1.startsWith("") && text1.endsWith("")) {
            // Either branch writes one codeword before any data, stores 2 in skipAtEnd and moves
            // pos 7 characters forward, so the mode loop starts after that prefix.
            highLevel.writeCodeword(236.toChar())
            highLevel.skipAtEnd = 2
            highLevel.pos += 7
        } else if (text1.startsWith("") && text1.endsWith("")) {
            highLevel.writeCodeword(237.toChar())
            highLevel.skipAtEnd = 2
            highLevel.pos += 7
        }

        // The index into encoders is the mode number, so the array order defines the numbering: 0
        // AsciiModeEncoder, 2 TextModeEncoder, 3 X12ModeEncoder, 4 EdifactModeEncoder, 5
        // JsonResponseHandler. Encoding always starts in mode 0.
        var encodingMode = 0 // Default mode
        // Each encoder consumes characters from the context and may request a switch by setting
        // newEncoding; -1 means none, so the value is reset after being taken to keep the next
        // pass from switching again. Example: if mode 0 sets newEncoding to 3, the next iteration
        // calls X12ModeEncoder.
        while (highLevel.hasMoreCharacters()) {
            encoders[encodingMode].encode(highLevel)
            val newMode = highLevel.newEncoding
            if (newMode >= 0) {
                highLevel.newEncoding = -1
                encodingMode = newMode
            }
        }

        val len = highLevel.getCodewordCount()
        highLevel.updateSymbolInfo(highLevel.getCodewordCount())
        val dataCapacity = highLevel.symbolInfo.dataCapacity
        // The symbol info is refreshed for the final codeword count first; the unlatch codeword is
        // written only when capacity remains and the last mode is 1, 2 or 3.
        if (len < dataCapacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            highLevel.writeCodeword('\u00fe') // Unlatch (254)
        }

        // Padding
        val codewords = highLevel.codewords
        // The first pad codeword is always 129, and it is written only when capacity remains.
        if (codewords.length < dataCapacity) {
            codewords.append('\u0081')
        }
        // Later pads depend on their 1-based position. Example: with 3 codewords present the next
        // position is 4; 4 * 149 = 596, 596 % 253 = 90, 90 + 1 + 129 = 220, which is not above
        // 254, so 220 is appended.
        while (codewords.length < dataCapacity) {
            var pad = (codewords.length + 1) * 149 % 253 + 1 + 129
            // Values above 254 wrap down by 254, which keeps every pad in the range 1 to 254.
            if (pad > 254) {
                pad -= 254
            }
            codewords.append(pad.toChar())
        }
        val codewords2 = codewords.toString()


        // Select a symbol size for the codewords.
        val symbolInfo2 = SymbolSpec.lookup(codewords2.length, shape, minSize, maxSize)
        // The padded data must fill the looked-up symbol exactly; padding targeted the capacity
        // set by updateSymbolInfo, so a lookup that lands on a different size throws instead of
        // encoding a mismatched symbol.
        val dataCodewordCount = symbolInfo2.dataCapacity
        if (codewords2.length != dataCodewordCount) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }
        // Number of error correction codewords
        val errorCorrection = symbolInfo2.errorCodewords

        // Add ECC codewords to the symbol
        val sb = StringBuilder(dataCodewordCount + errorCorrection)
        // The buffer starts with the data codewords and the error-correction codewords go after
        // them, so the final string is data followed by ECC.
        sb.append(codewords2)
        val blockCount = symbolInfo2.blockCount()
        // A single block needs no interleaving: its ECC is appended straight after the data.
        if (blockCount == 1) {
            sb.append(ErrorCodes.createECCBlock(errorCorrection, codewords2))
        } else {
            // For several blocks the buffer is first stretched to its initial capacity, data plus
            // ECC length, so every ECC slot exists and can be filled out of order with setCharAt.
            sb.setLength(sb.capacity())
            val numDataCodewordsByBlock = IntArray(blockCount)
            val numECCodewordsByBlock = IntArray(blockCount)
            val startECCodewordsByBlock = IntArray(blockCount)
            // Data length per block comes from the symbol, while every block gets the same
            // blockErrorCodewords count.
            for (i in 0 until blockCount) {
                numDataCodewordsByBlock[i] = symbolInfo2.dataLengthForBlock(i + 1)
                numECCodewordsByBlock[i] = symbolInfo2.blockErrorCodewords
                startECCodewordsByBlock[i] = if (i > 0) {
                    startECCodewordsByBlock[i - 1] + numDataCodewordsByBlock[i]
                } else {
                    0
                }
            }
            // Block b takes every blockCount-th data codeword starting at index b. Example with 2
            // blocks and 6 data codewords: block 0 takes indices 0, 2, 4 and block 1 takes 1, 3,
            // 5.
            for (blockNum in 0 until blockCount) {
                val temp = StringBuilder(numDataCodewordsByBlock[blockNum])
                var d = blockNum
                while (d < dataCodewordCount) {
                    temp.append(codewords2[d])
                    d += blockCount
                }
                val ecc = ErrorCodes.createECCBlock(
                    numECCodewordsByBlock[blockNum],
                    temp.toString()
                )
                // The block's ECC is interleaved the same way, at dataCodewordCount + b, then
                // every blockCount-th slot after it, while pos walks the block's own ECC string.
                // Example with 2 blocks, 6 data codewords and 3 ECC per block: block 1 writes to
                // 7, 9 and 11.
                var pos = 0
                var eccWord = blockNum
                while (eccWord < numECCodewordsByBlock[blockNum] * blockCount) {
                    sb.setCharAt(dataCodewordCount + eccWord, ecc[pos])
                    eccWord += blockCount
                    ++pos
                }
            }
        }
        val codewords3 = sb.toString()
        // Size of the data area
        val regionWidth = symbolInfo2.regionWidth
        val regionHeight = symbolInfo2.regionHeight
        // numRows is horizontalRegions times regionWidth and numColumns is verticalRegions times
        // regionHeight; the walk below reads numRows and numCols back from the Placement object,
        // so those are the sizes that govern it.
        val numRows =
            symbolInfo2.horizontalRegions() * regionWidth
        val numColumns =
            symbolInfo2.verticalRegions() * regionHeight

        // Position the bits in the matrix
        val matrix = Placement(
            codewords3,
            numRows,
            numColumns
        )
        // The walk starts at row 4, column 0: bitIndex is the row, columnIndex the column and
        // verticalSeparatorRead the number of the next codeword to place, starting at 0. Entries
        // of matrix.bits below zero are treated as not yet filled.
        var bitIndex = 4
        var columnIndex = 0
        var verticalSeparatorRead = 0
        var horizontalSeparatorRead = 0
        var verticalSeparatorRead1 = 0
        var finished: Boolean
        do {
            // Grid size is re-read on every pass. Each corner case below places one whole codeword
            // whose bits 1 to 8 are spread over separated edge modules, then advances the codeword
            // counter.
            horizontalSeparatorRead = matrix.numCols
            verticalSeparatorRead1 = matrix.numRows
            // 1. Check the 4 corner cases
            if ((bitIndex == verticalSeparatorRead1) && (columnIndex == 0)) {
                // First corner: the walk has reached row numRows at column 0; the codeword uses
                // the three bottom-left modules and five modules near the top of the right edge.
                matrix.placeModule( // Set coordinates of placement
                    verticalSeparatorRead1 - 1, 0, verticalSeparatorRead, 1
                ) // Block a

                matrix.placeModule(verticalSeparatorRead1 - 1, 1, verticalSeparatorRead, 2) // Block b

                matrix.placeModule(verticalSeparatorRead1 - 1, 2, verticalSeparatorRead, 3) // Block c

                matrix.placeModule(0, horizontalSeparatorRead - 2, verticalSeparatorRead, 4) // Block d

                matrix.placeModule(0, horizontalSeparatorRead - 1, verticalSeparatorRead, 5) // Block e

                matrix.placeModule(1, horizontalSeparatorRead - 1, verticalSeparatorRead, 6) // Block f

                matrix.placeModule(2, horizontalSeparatorRead - 1, verticalSeparatorRead, 7) // Block g

                matrix.placeModule(3, horizontalSeparatorRead - 1, verticalSeparatorRead, 8) // Block h

                verticalSeparatorRead++
            }
            // 2. Check 2 corner cases
            if ((bitIndex == verticalSeparatorRead1 - 2) && (columnIndex == 0) && (horizontalSeparatorRead % 4 != 0)) {
                // Second corner: row numRows - 2 at column 0, and only when the column count is
                // not a multiple of 4.
                matrix.placeModule(// Set coordinates of placement
                    verticalSeparatorRead1 - 3, 0, verticalSeparatorRead, 1
                ) // Block a

                matrix.placeModule(verticalSeparatorRead1 - 2, 0, verticalSeparatorRead, 2) // Block b

                matrix.placeModule(verticalSeparatorRead1 - 1, 0, verticalSeparatorRead, 3) // Block c

                matrix.placeModule(0, horizontalSeparatorRead - 4, verticalSeparatorRead, 4) // Block d

                matrix.placeModule(0, horizontalSeparatorRead - 3, verticalSeparatorRead, 5) // Block e

                matrix.placeModule(0, horizontalSeparatorRead - 2, verticalSeparatorRead, 6) // Block f

                matrix.placeModule(0, horizontalSeparatorRead - 1, verticalSeparatorRead, 7) // Block g

                matrix.placeModule(1, horizontalSeparatorRead - 1, verticalSeparatorRead, 8) // Block h

                verticalSeparatorRead++
            }
            // Third corner: same row and column as the second, but only when the column count
            // leaves 4 after division by 8; such counts are multiples of 4, so this never fires
            // together with the second case.
            if ((bitIndex == verticalSeparatorRead1 - 2) && (columnIndex == 0) && (horizontalSeparatorRead % 8 == 4)) {
                matrix.placeModule(// Set coordinates of placement
                    verticalSeparatorRead1 - 3, 0, verticalSeparatorRead, 1
                ) // Block a

                matrix.placeModule(verticalSeparatorRead1 - 2, 0, verticalSeparatorRead, 2) // Block b

                matrix.placeModule(verticalSeparatorRead1 - 1, 0, verticalSeparatorRead, 3) // Block c

                matrix.placeModule(0, horizontalSeparatorRead - 2, verticalSeparatorRead, 4) // Block d

                matrix.placeModule(0, horizontalSeparatorRead - 1, verticalSeparatorRead, 5) // Block e

                matrix.placeModule(1, horizontalSeparatorRead - 1, verticalSeparatorRead, 6) // Block f

                matrix.placeModule(2, horizontalSeparatorRead - 1, verticalSeparatorRead, 7) // Block g

                matrix.placeModule(3, horizontalSeparatorRead - 1, verticalSeparatorRead, 8) // Block h

                verticalSeparatorRead++
            }
            // Fourth corner: row numRows + 4 at column 2, and only when the column count is a
            // multiple of 8.
            if ((bitIndex == verticalSeparatorRead1 + 4) && (columnIndex == 2) && (horizontalSeparatorRead % 8 == 0)) {
                matrix.placeModule(// Set coordinates of placement
                    verticalSeparatorRead1 - 1, 0, verticalSeparatorRead, 1
                ) // Block a

                matrix.placeModule(verticalSeparatorRead1 - 1, horizontalSeparatorRead - 1, verticalSeparatorRead, 2) // Block b

                matrix.placeModule(0, horizontalSeparatorRead - 3, verticalSeparatorRead, 3) // Block c

                matrix.placeModule(0, horizontalSeparatorRead - 2, verticalSeparatorRead, 4) // Block d

                matrix.placeModule(0, horizontalSeparatorRead - 1, verticalSeparatorRead, 5) // Block e

                matrix.placeModule(1, horizontalSeparatorRead - 3, verticalSeparatorRead, 6) // Block f

                matrix.placeModule(1, horizontalSeparatorRead - 2, verticalSeparatorRead, 7) // Block g

                matrix.placeModule(1, horizontalSeparatorRead - 1, verticalSeparatorRead, 8) // Block h

                verticalSeparatorRead++
            }

            // 3. Go through all cell possible cell coordinates to check
            do {
                // Sweeps up and to the right in steps of two rows and two columns, placing a
                // codeword at each in-range position that is still unfilled; positions outside the
                // grid are stepped over without placing anything.
                if ((bitIndex < verticalSeparatorRead1) && (columnIndex >= 0) && (matrix.bits[bitIndex * horizontalSeparatorRead + columnIndex] < 0)) {
                    matrix.placeCodeword(bitIndex, columnIndex, verticalSeparatorRead)
                    verticalSeparatorRead++
                }
                bitIndex -= 2
                columnIndex += 2
            } while (bitIndex >= 0 && columnIndex < horizontalSeparatorRead)
            // Moves to the start of the opposite diagonal, one row down and three columns right of
            // where the upward sweep stopped.
            bitIndex++
            columnIndex += 3

            // Sweeps down and to the left, mirroring the upward sweep with the bounds checks
            // turned around.
            do {
                if ((bitIndex >= 0) && (columnIndex < horizontalSeparatorRead) && (matrix.bits[bitIndex * horizontalSeparatorRead + columnIndex] < 0)) {
                    matrix.placeCodeword(bitIndex, columnIndex, verticalSeparatorRead)
                    verticalSeparatorRead++
                }
                bitIndex += 2
                columnIndex -= 2
            } while (bitIndex < verticalSeparatorRead1 && columnIndex >= 0)

            // The next upward sweep starts three rows down and one column right; the walk ends
            // once both row and column are past the grid.
            bitIndex += 3
            columnIndex++
            finished = (bitIndex >= verticalSeparatorRead1) && (columnIndex >= horizontalSeparatorRead)
        } while (!finished)

        // If the bottom-right module was never filled, it and the module one up and one left are
        // both set to 1; the other two modules of that 2x2 corner are not touched here.
        if (matrix.bits[(verticalSeparatorRead1 - 1) * horizontalSeparatorRead + (horizontalSeparatorRead - 1)] < 0) {
            matrix.bits[(verticalSeparatorRead1 - 1) * horizontalSeparatorRead + (horizontalSeparatorRead - 1)] =
                1.toByte()
            matrix.bits[(verticalSeparatorRead1 - 2) * horizontalSeparatorRead + (horizontalSeparatorRead - 2)] =
                1.toByte()
        }


        // Draw Border
        val matrireRows = symbolInfo2.horizontalRegions() * regionWidth
        // The bordered grid adds one border line above and below each region band, which is why
        // its height is the data height plus two per vertical region.
        val matrireColumns = symbolInfo2.verticalRegions() * regionHeight
        // Symbol size including the borders
        val mappingBitMatrix = ByteGrid(
            symbolInfo2.symbolWidth(),
            symbolInfo2.verticalRegions() * regionHeight + (symbolInfo2.verticalRegions() shl 1)
        )


        // matrixY is the output row and advances for every border and data row written. A region
        // band opens with a line whose even columns are set and closes with a fully set line.
        var matrixY = 0
        for (rowCounter in 0 until matrireColumns) {  // rowCounter = vertical position in the data area
            if (rowCounter % regionHeight == 0) {
                var columnCounter = 0
                for (i in 0 until symbolInfo2.symbolWidth()) {
                    mappingBitMatrix.setFlag(columnCounter, matrixY, i % 2 == 0)
                    columnCounter++
                }
                matrixY++
            }
            // Each data row gets a set module before every region, then that region's modules,
            // where only a stored 1 is on and anything else, unfilled entries included, is off,
            // then a closing module that is set on even rows.
            var matrixX = 0
            for (j in 0 until matrireRows) {
                if (j % regionWidth == 0) {
                    mappingBitMatrix.setFlag(matrixX, matrixY, true)
                    matrixX++
                }
                // Bits are read with the Placement column count as the row stride, matching how
                // the placement walk indexed them.
                mappingBitMatrix.setFlag(matrixX, matrixY, matrix.bits[horizontalSeparatorRead * rowCounter + j].toInt() == 1)
                matrixX++
                if (j % regionWidth == regionWidth - 1) {
                    mappingBitMatrix.setFlag(matrixX, matrixY, rowCounter % 2 == 0)
                    matrixX++
                }
            }
            matrixY++
            if (rowCounter % regionHeight == regionHeight - 1) {
                var columnCounter = 0
                for (k in 0 until symbolInfo2.symbolWidth()) {
                    mappingBitMatrix.setFlag(columnCounter, matrixY, true)
                    columnCounter++
                }
                matrixY++
            }
        }


        // Output size is at least 200 per side and one integer factor scales both axes, with the
        // leftover split as padding. Example: an 18x18 bordered symbol gives scale 200 / 18 = 11,
        // a 198-module square and padding (200 - 198) / 2 = 1 on the left and top.
        val matrixWidth = mappingBitMatrix.width
        val matrixHeight = mappingBitMatrix.height
        val outputWidth = Math.max(200, matrixWidth)
        val outputHeight = Math.max(200, matrixHeight)
        val scale = Math.min(
            outputWidth / matrixWidth,
            outputHeight / matrixHeight
        )
        var leftPadding = (outputWidth - (matrixWidth * scale)) / 2
        var topPadding = (outputHeight - (matrixHeight * scale)) / 2

        val output: BitGrid


        // The 200x200 output is used only when the symbol fits in both directions. Otherwise the
        // output is exactly the symbol size, and scale is already 1 because one side's output size
        // equals the symbol size.
        if (200 >= matrixHeight && 200 >= matrixWidth) {
            // Fixed size output, padded around the symbol
            output = BitGrid(200, 200)
        } else {
            // Symbol larger than the output size, no padding
            output = BitGrid(matrixWidth, matrixHeight)
            leftPadding = 0
            topPadding = 0
        }

        // Clear all bits
        val outputArray = output.bits
        for (i in outputArray.indices) {
            outputArray[i] = 0
        }

        // Walks the bordered symbol module by module; each set module fills a scale-by-scale
        // square at the matching padded output position.
        var inputY = 0
        var outputY = topPadding
        while (inputY < matrixHeight) {
            var inputX = 0
            var outputX = leftPadding
            while (inputX < matrixWidth) {
                // If pixel at (inputX, inputY) is set...
                if (mappingBitMatrix.get(inputX, inputY).toInt() == 1) {
                    output.setRegion(outputX, outputY, scale, scale)
                }
                inputX++
                outputX += scale
            }
            inputY++
            outputY += scale
        }
        return output
    }

    /**
     * Without a provider the KeyAgreement comes from the default provider lookup, otherwise from
     * the given provider; an unknown algorithm name raises NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(s: String, provider: Provider?): Any {
        return if (provider == null) KeyAgreement.getInstance(s) else KeyAgreement.getInstance(
            s,
            provider
        )
    }

    /**
     * Reads one float and multiplies it by scale; for example 2.5 read with scale 3 yields 7.5.
     */
    @Throws(MalformedJsonException::class)
    override fun scaleValue(reader: JsonInput, scale: Float): Any {
        return JsonUtils.readFloat(reader) * scale
    }

    companion object {

        /**
         * Application context that the cached instant-app answer belongs to; isInstantApp2
         * compares it by identity, not equality.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * Cached answer paired with appContext; null means no answer is held.
         */
        @JvmField
        var isInstantApp: Boolean? = null

        @JvmField
        val instance = MiscUtils()

        @JvmField
        val sharedHelper = AdsClientHelper(2)

        @JvmField
        val sharedRegistry = AdsClientRegistry()

        init {
            IndexedParser(0)
        }

        @Suppress("MayBeConstant")
        @JvmField
        val viewAttributes = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager,
            R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
        )

        @JvmField
        val emptyHolder = MiscUtils()

        @JvmField
        val nullHolder = MiscUtils()

        /**
         * Shared zero-length array that toObjectArray returns for empty input, so callers may
         * receive the same instance more than once.
         */
        @JvmField
        val EMPTY_OBJECTS: Array<Any?> = arrayOf()

        /**
         * MiscUtils implements ScaleParser, and this instance is the value parser passed by
         * createFloatSpec.
         */
        @JvmField
        val defaultSpec = MiscUtils()

        /**
         * Largest size the array-copy helpers grow to once growth by half overflows.
         */
        private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2

        /**
         * The scale handed to the parser is the display dp scale when scaleByDensity is set and 1
         * otherwise.
         */
        @JvmStatic
        @Throws(MalformedJsonException::class)
        fun createFloatSpec(reader: JsonInput, composition: AnimComposition, scaleByDensity: Boolean): AnimFloatValue {
            return AnimFloatValue(
                ValueListParser.parse(
                    if (scaleByDensity) DisplayScale.dpScale() else 1f,
                    composition,
                    defaultSpec,
                    reader
                )
            )
        }

        /**
         * Reports whether the app runs as an instant app and caches the answer per application
         * context. Synchronized on the companion, so reading and updating the two cache fields
         * happen as one step.
         */
        @JvmStatic
        @Synchronized
        fun isInstantApp2(context: Context): Boolean {

            // A cached answer is reused only if one exists and it was computed for this same
            // application context object; any other context triggers a fresh check.
            val applicationContext = context.applicationContext
            val cachedContext = this.appContext
            if (cachedContext != null) {
                val cached = isInstantApp
                if (cached != null && cachedContext === applicationContext) {

                    return cached
                }
            }
            // The old answer is dropped before recomputing, so it can never be paired with the new
            // context.
            this.isInstantApp = null

            run {

                // Newer API levels ask the PackageManager; older ones try to load a runtime class
                // through the context's class loader and treat ClassNotFoundException as not
                // instant.
                this.isInstantApp = if (ApiLevel.supportsInstantApps()) {
                    applicationContext.packageManager.isInstantApp
                } else {
                    try {
                        context.classLoader
                            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        true
                    } catch (e: ClassNotFoundException) {

                        false
                    }
                }

            }
            // The context is stored only after the answer has been set, keeping the pair
            // consistent for the next call.
            this.appContext = applicationContext

            return this.isInstantApp!!
        }

        /**
         * Two credential shapes are supported: a non-empty proof selects proofOwner plus proof,
         * otherwise sessionId plus sessionCode are used. The flag is copied in both cases, and
         * each value goes through Checks.checkNotEmpty before it is set on the request.
         */
        @JvmStatic
        fun createAuthCredential(data: CredentialData): PhoneSignInRequest {
            val proof = data.proof
            if (!TextUtils.isEmpty(proof)) {
                val flag = data.flag
                val request = PhoneSignInRequest()
                val proofOwner = data.proofOwner
                Checks.checkNotEmpty(proofOwner)
                request.proofOwner = proofOwner
                Checks.checkNotEmpty(proof)
                request.proof = proof
                request.flag = flag
                return request
            }
            val flag = data.flag
            val request = PhoneSignInRequest()
            val sessionId = data.sessionId
            Checks.checkNotEmpty(sessionId)
            request.sessionId = sessionId
            val sessionCode = data.sessionCode
            Checks.checkNotEmpty(sessionCode)
            request.sessionCode = sessionCode
            request.flag = flag
            return request
        }

        /**
         * Summarizes a keyset as KeyInfo entries (status, id, key type URL) plus the primary key
         * id, checking that the primary is among the entries.
         */
        @JvmStatic
        fun buildKeysetEntries(keyset: Keyset): KeysetInfo {
            val entries = ArrayList<KeyInfo>()
            val annotations = keyset.annotations
            val iterator = keyset.keys.values.iterator()
            while (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                val value = iterator.next() as List<KeysetKey>
                for (entry in value) {
                    // Status numbers are offset by 2: 3 maps to ENABLED, 4 to DISABLED, 5 to
                    // DESTROYED, and any other value throws IllegalStateException.
                    val status = when (entry.status - 2) {
                        1 -> KeyStatus.ENABLED
                        2 -> KeyStatus.DISABLED
                        3 -> KeyStatus.DESTROYED
                        else -> throw IllegalStateException("Unknown key status")
                    }
                    entries.add(KeyInfo(status, entry.id, entry.keyData.typeUrl()))
                }
            }
            val primary = keyset.primary
            var primaryId: Int? = null
            if (primary != null) {
                primaryId = primary.id
            }
            // A primary id without a matching entry raises GeneralSecurityException, which is
            // rewrapped at once as IllegalStateException, so callers see only an unchecked
            // exception. Without a primary the check is skipped and the id is null; the entry list
            // is returned read-only.
            try {
                if (primaryId != null) {
                    val intValue = primaryId
                    if (entries.none { it.keyId == intValue }) {
                        throw GeneralSecurityException("primary key ID is not present in entries")
                    }
                }
                return KeysetInfo(annotations, Collections.unmodifiableList(entries), primaryId)
            } catch (e: GeneralSecurityException) {
                throw IllegalStateException(e)
            }
        }

        /**
         * Returns a value from i to i1 inclusive, or i itself when i is not below i1. Example: (3,
         * 5) gives nextInt(3) + 3, so 3, 4 or 5. The span i1 - i + 1 must fit in a positive Int
         * for nextInt, and each call creates a new Random.
         */
        @JvmStatic
        fun randomInRange(i: Int, i1: Int): Int {
            return if (i >= i1) i else Random().nextInt(i1 - i + 1) + i
        }

        /**
         * Without a base group: null names give null, one name returns that map entry directly
         * (possibly null), several names build a new FilterGroup, and an empty array also gives
         * null. With a base group, entries are added to it and the same object is returned, so the
         * base is changed in place. Unknown names add the map's null result.
         */
        @JvmStatic
        fun mergeFilters(
            filterGroup: FilterGroup?,
            strArr: Array<String>?,
            map: Map<String, FilterGroup>
        ): FilterGroup? {
            var filterGroup: FilterGroup? = filterGroup
            if (filterGroup == null) {
                if (strArr == null) {
                    return null
                }
                if (strArr.size == 1) {
                    return map[strArr[0]]
                }
                if (strArr.size > 1) {
                    filterGroup = FilterGroup()
                    for (str in strArr) {
                        filterGroup.add(map[str])
                    }
                    return filterGroup
                }
            } else {
                if (strArr != null && strArr.size == 1) {
                    filterGroup.add(map[strArr[0]])
                    return filterGroup
                } else if (strArr != null && strArr.size > 1) {
                    for (str2 in strArr) {
                        filterGroup.add(map[str2])
                    }
                }
            }
            return filterGroup
        }

        /**
         * Square brackets become a font-color span, and braces become the open and close strings
         * chosen by a stored ConfigStore boolean. "\n\r" is handled before "\r\n" and "\n", so
         * each two-character break is replaced as a unit instead of leaving a stray character.
         */
        @JvmStatic
        fun toColorHtml(text: String): String {
            val open: String
            val close: String
            if (ConfigStore.getBoolean("", false)) {
                open = ""
                close = ""
            } else {
                open = ""
                close = ""
            }
            return text.replace("\n\r", "")
                .replace("\r\n", "")
                .replace("\n", "")
                .replace("=>", "")
                .replace("(_", "")
                .replace("_)", "")
                .replace("[", "<font color=\"#00B050\">")
                .replace("]", "</font>")
                .replace("{", open)
                .replace("}", close)
                .replace("(1)", "")
                .replace("(2)", "")
                .replace("(3)", "")
                .replace("(4)", "")
                .replace("(5)", "")
        }

        /**
         * Resolves two color resources through FrameworkApplication.getContext() before
         * transforming, so that context must be available. Line breaks are first folded into
         * single semicolons, a semicolon already ending a line absorbing the break, so "a;\nb" and
         * "a\nb" both become "a;b" before the semicolons and other markers are replaced.
         */
        @JvmStatic
        fun stripColorMarkup(text: String): String {
            String.format(
                "",
                ColorCompat.getColor(FrameworkApplication.getContext(), R.color.red) and 0.inv()
            )
            String.format(
                "",
                ColorCompat.getColor(FrameworkApplication.getContext(), R.color.green) and 0.inv()
            )
            return "" + text
                .replace(";\r\n", ";")
                .replace(";\n", ";")
                .replace("\r\n", ";")
                .replace("\n", ";")
                .replace("=>", "")
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "")
                .replace(";", "")
                .replace("(1)", "")
                .replace("(2)", "")
                .replace("(3)", "")
                .replace("(4)", "")
                .replace("(5)", "")
        }

        /**
         * "{{" and "}}" are replaced before single braces, so doubled braces get their own color
         * span instead of two nested ones. Numbered markers run from (1) to (10); "(1)" cannot
         * match inside "(10)", so the order of those replacements does not matter.
         */
        @JvmStatic
        fun toStyledHtml(text: String): String {
            return text
                .replace("\n\r", "")
                .replace("\r\n", "")
                .replace("\n", "")
                .replace("(_", "")
                .replace("_)", "")
                .replace("[", "<font color=\"#50B46C\">")
                .replace("]", "</font>")
                .replace("", "<font color=#FFC107 >")
                .replace("", "</font>")
                .replace("{{", "<font color=\"#FA3E3E\">")
                .replace("}}", "</font>")
                .replace("{", "<font color=\"#F5156F\">")
                .replace("}", "</font>")
                .replace("(1)", "")
                .replace("(2)", "")
                .replace("(3)", "")
                .replace("(4)", "")
                .replace("(5)", "")
                .replace("(6)", "")
                .replace("(7)", "")
                .replace("(8)", "")
                .replace("(9)", "")
                .replace("(10)", "")
        }

        /**
         * Same fold-then-replace rule as stripColorMarkup, with no resource lookups: "\r\n" and
         * "\n" become ";" and a semicolon already at a line end keeps a single ";", before
         * semicolons are replaced with the other markers.
         */
        @JvmStatic
        fun stripSemicolonMarkup(raw: String): String =
            raw
                .replace(";\r\n", ";")
                .replace(";\n", ";")
                .replace("\r\n", ";")
                .replace("\n", ";")
                .replace("=>", "")
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "")
                .replace(";", "")
                .replace("(1)", "")
                .replace("(2)", "")
                .replace("(3)", "")
                .replace("(4)", "")
                .replace("(5)", "")

        /**
         * Strips more marker pairs than stripSemicolonMarkup, including "<!", "!>", "^_" and "_$";
         * a lone "<" is left as it is, which is what lets formatSummary keep its "<br>" tags.
         */
        @JvmStatic
        fun stripAllMarkup(raw: String): String =
            raw
                .replace("\n\r", "")
                .replace("\r\n", "")
                .replace("\n", "")
                .replace("(_", "")
                .replace("_)", "")
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "")
                .replace("<!", "")
                .replace("!>", "")
                .replace("^_", "")
                .replace("_$", "")
                .replace("(1)", "")
                .replace("(2)", "")
                .replace("(3)", "")
                .replace("(4)", "")
                .replace("(5)", "")

        /**
         * Input is trimmed first; a text ending in "]" gets "/" appended, and that slash survives
         * because no later replacement matches it. Semicolons become line breaks.
         */
        @JvmStatic
        fun normalizeBracketText(raw: String): String {
            var s = raw.trim()

            if (s.startsWith("[")) s = "".plus(s)
            if (s.endsWith("]")) s = s.plus("/")

            return s
                .replace("{", "")
                .replace("}", "")
                .replace("!", "")
                .replace(";", "\n")
                .replace("_", "")
                .replace("*", "")
                .replace("[", "")
                .replace("]", "")
                .replace("<", "")
                .replace(">", "")
        }

        /**
         * Same character rules as normalizeBracketText plus parentheses, but without trimming or
         * bracket handling at the ends.
         */
        @JvmStatic
        fun stripSpecialChars(raw: String): String {
            return raw
                .replace("{", "")
                .replace("}", "")
                .replace("(", "")
                .replace(")", "")
                .replace("!", "")
                .replace(";", "\n")
                .replace("_", "")
                .replace("*", "")
                .replace("[", "")
                .replace("]", "")
                .replace("<", "")
                .replace(">", "")
        }

        @JvmStatic
        fun stripBraces(raw: String): String {
            return raw
                .replace("\n", "")
                .replace("{", "")
                .replace("}", "")
                .replace("[", "")
                .replace("]", "")
        }

        /**
         * Booleans are stored as int fields holding 1 or 0.
         */
        @JvmStatic
        fun writeBooleanField(out: Parcel, value: Int, flag: Boolean) = writeIntField(out, value, if (flag) 1 else 0)


        /**
         * A null bundle writes nothing, not even a header; the same holds for every nullable
         * writer below, including writeLongObjectField.
         */
        @JvmStatic
        fun writeBundleField(out: Parcel, value: Int, data: Bundle?) {
            if (data == null) return
            val start = beginFieldHeader(out, value)
            out.writeBundle(data)
            finishFieldHeader(out, start)
        }

        @JvmStatic
        fun writeByteArrayField(out: Parcel, value: Int, data: ByteArray?) {
            if (data == null) return
            val start = beginFieldHeader(out, value)
            out.writeByteArray(data)
            finishFieldHeader(out, start)
        }

        @JvmStatic
        fun writeBinderField(out: Parcel, value: Int, binder: IBinder?) {
            if (binder == null) return
            val start = beginFieldHeader(out, value)
            out.writeStrongBinder(binder)
            finishFieldHeader(out, start)
        }

        @JvmStatic
        fun writeParcelableField(
            out: Parcel,
            value: Int,
            data: Parcelable?,
            flags: Int
        ) {
            if (data == null) return
            val start = beginFieldHeader(out, value)
            data.writeToParcel(out, flags)
            finishFieldHeader(out, start)
        }

        @JvmStatic
        fun writeIntField(out: Parcel, value: Int, i: Int) {
            // One word holds the field id in the low 16 bits and 4, the size of the int that
            // follows, in the high 16 bits, so no separate length word is written; an id above
            // 0xFFFF would run into the size bits.
            out.writeInt(0x40000 or value)
            out.writeInt(i)
        }

        @JvmStatic
        fun writeLongField(out: Parcel, value: Int, j: Long) {
            // Same packing with 8 in the high 16 bits, matching the 8-byte long.
            out.writeInt(0x80000 or value)
            out.writeLong(j)
        }

        @JvmStatic
        fun writeLongObjectField(out: Parcel, value: Int, j: Long?) {
            // A null Long writes nothing, while writeLongField always writes a field.
            j ?: return
            out.writeInt(0x80000 or value)
            out.writeLong(j)
        }

        @JvmStatic
        fun writeStringField(out: Parcel, value: Int, str: String?) {
            str ?: return
            val pos = beginFieldHeader(out, value)
            out.writeString(str)
            finishFieldHeader(out, pos)
        }

        @JvmStatic
        fun writeStringArrayField(out: Parcel, value: Int, data: Array<String>?) {
            if (data == null) return
            val pos = beginFieldHeader(out, value)
            out.writeStringArray(data)
            finishFieldHeader(out, pos)
        }

        @JvmStatic
        fun writeStringListField(out: Parcel, value: Int, data: List<String>?) {
            if (data == null) return
            val pos = beginFieldHeader(out, value)
            out.writeStringList(data)
            finishFieldHeader(out, pos)
        }

        @JvmStatic
        fun writeParcelableArrayField(out: Parcel, value: Int, arr: Array<Parcelable?>?, flags: Int) {
            // Writes the element count, then each element either as a single 0 word for null or
            // through writeNestedParcelable, all inside one length-prefixed field.
            if (arr == null) return
            val pos = beginFieldHeader(out, value)
            val len = arr.size
            out.writeInt(len)
            for (i in 0 until len) {
                val p: Parcelable? = arr[i]
                if (p == null) out.writeInt(0) else writeNestedParcelable(out, p, flags)
            }
            finishFieldHeader(out, pos)
        }

        /**
         * Same layout as writeParcelableArrayField, except every element is written with flags 0.
         */
        @JvmStatic
        fun writeParcelableListField(out: Parcel, value: Int, data: List<Parcelable?>?) {
            if (data == null) return
            val pos = beginFieldHeader(out, value)
            val len = data.size
            out.writeInt(len)
            for (i in 0 until len) {
                val p: Parcelable? = data[i]
                if (p == null) out.writeInt(0) else writeNestedParcelable(out, p, 0)
            }
            finishFieldHeader(out, pos)
        }

        /**
         * The header word has all high 16 bits set, marking that a separate length word follows;
         * that word starts as 0 and the returned position, where the payload begins, must be
         * passed to finishFieldHeader.
         */
        @JvmStatic
        fun beginFieldHeader(out: Parcel, fieldId: Int): Int {
            out.writeInt(-0x10000 or fieldId)
            out.writeInt(0)
            return out.dataPosition()
        }

        /**
         * Codes 1 to 9 map to their token names; every other code, including 0 and negatives,
         * reports END_DOCUMENT.
         */
        @JvmStatic
        fun jsonTokenName(token: Int): String {
            return when (token) {
                1 -> "BEGIN_ARRAY"
                2 -> "END_ARRAY"
                3 -> "BEGIN_OBJECT"
                4 -> "END_OBJECT"
                5 -> "NAME"
                6 -> "STRING"
                7 -> "NUMBER"
                8 -> "BOOLEAN"
                9 -> "NULL"
                else -> "END_DOCUMENT"
            }
        }

        /**
         * Back-patches the length word 4 bytes before start with the payload size, then restores
         * the write position. Example: start 108 and a payload ending at 140 write 32 at position
         * 104 and leave the parcel at 140.
         */
        @JvmStatic
        fun finishFieldHeader(out: Parcel, start: Int) {
            val pos = out.dataPosition()
            out.setDataPosition(start - 4)
            out.writeInt(pos - start)
            out.setDataPosition(pos)
        }

        /**
         * Writes a placeholder 1, the parcelable's own data, then overwrites the placeholder with
         * the byte count of that data and returns to the end, so each element carries its size in
         * front.
         */
        @JvmStatic
        fun writeNestedParcelable(out: Parcel, parcelable: Parcelable, flags: Int) {
            val pos1 = out.dataPosition()
            out.writeInt(1)
            val pos2 = out.dataPosition()
            parcelable.writeToParcel(out, flags)
            val pos3 = out.dataPosition()
            out.setDataPosition(pos1)
            out.writeInt(pos3 - pos2)
            out.setDataPosition(pos3)
        }

        /**
         * Links get the common content bundle, photos get it plus the photo URL list (an empty
         * list when no URLs are resolved), and videos get null instead of a bundle.
         */
        @JvmStatic
        fun createShareBundle(callId: UUID, shareContent: ShareContentModel, isDataFailureFatal: Boolean): Bundle? {
            var extras: Bundle? = null
            when (shareContent) {
                is LinkShare -> extras = createContentBundle(shareContent, isDataFailureFatal)
                is PhotoShare -> {
                    val photos = SharedHelpers.getPhotoUrls(shareContent, callId)
                    val photoUrls: List<String> = photos ?: emptyList()
                    extras = createContentBundle(shareContent, isDataFailureFatal)
                    extras.putStringArrayList("com.facebook.platform.extra.PHOTOS", ArrayList(photoUrls))
                }
                is VideoShare -> extras = null
            }
            return extras
        }

        /**
         * Link, place id and ref go through BundleUtils, the data-failure flag is always set, and
         * friend ids are added only when the list is non-null and non-empty.
         */
        @JvmStatic
        fun createContentBundle(shareContent: ShareContentModel, isDataFailureFatal: Boolean): Bundle {
            val extras = Bundle()
            BundleUtils.putUri(extras, "com.facebook.platform.extra.LINK", shareContent.contentUrl)
            BundleUtils.putNonEmptyString("com.facebook.platform.extra.PLACE", shareContent.placeId, extras)
            BundleUtils.putNonEmptyString("com.facebook.platform.extra.REF", shareContent.ref, extras)
            extras.putBoolean("com.facebook.platform.extra.DATA_FAILURES_FATAL", isDataFailureFatal)
            val peopleIds = shareContent.peopleIds
            if (peopleIds != null && peopleIds.isNotEmpty()) {
                extras.putStringArrayList("com.facebook.platform.extra.FRIENDS", ArrayList(peopleIds))
            }
            return extras
        }

        /**
         * "{*" and "*}" are replaced before single braces, so a starred pair becomes one color
         * span instead of being split by the plain brace rules.
         */
        @JvmStatic
        fun toHighlightHtml(text: String): String {
            return text
                .replace("\n\r", "")
                .replace("\r\n", "")
                .replace("\n", "")
                .replace("(_", "")
                .replace("_)", "")
                .replace("{*", "<font color=\"#FA3E3E\">")
                .replace("*}", "</font>")
                .replace("{", "<font color=\"#50B46C\">")
                .replace("}", "</font>")
        }

        /** Markup stripped, one line per line (the text goes to HTML). */
        @JvmStatic
        fun formatSummary(text: String): String = stripAllMarkup(text.replace("\n", "<br>"))

        /**
         * Delegates to JsonResponseHandler with the key before the json object, the reverse of
         * optInt's argument order.
         */
        @JvmStatic
        fun optString(key: String, json: JSONObject, def: String): String =
            JsonResponseHandler.optString(key, json, def)

        /**
         * Delegates to JsonResponseHandler with the json object before the key, the reverse of
         * optString's argument order.
         */
        @JvmStatic
        fun optInt(json: JSONObject, key: String, def: Int): Int = JsonResponseHandler.optInt(json, key, def)

        /** The digits 0-9 written with the digits of the current locale. */
        @JvmStatic
        fun localizeDigits(text: String): String {
            // Each ASCII digit is shifted by its distance from '0' onto the locale's zero digit;
            // for example a zero digit of U+0660 turns '7' into U+0667, and a zero digit of '0'
            // leaves the text unchanged.
            val zero = java.text.DecimalFormatSymbols.getInstance().zeroDigit
            val sb = StringBuilder(text.length)
            for (c in text) {
                sb.append(if (c in '0'..'9') zero + (c - '0') else c)
            }
            return sb.toString()
        }

        /**
         * A null first element is returned as null rather than replaced by obj; obj is returned
         * only for an empty collection.
         */
        @JvmStatic
        fun firstOrDefault(list: AbstractCollection<*>, obj: String): Any? {
            val iterator = list.iterator()
            return if (iterator.hasNext()) iterator.next() else obj
        }

        /**
         * Lists are answered by index; other iterables are walked to the end. An empty list throws
         * NoSuchElementException explicitly, and an empty non-list throws it from the first
         * iterator.next().
         */
        @JvmStatic
        fun lastElement(iterable: Iterable<*>): Any? {
            if (iterable is List<*>) {
                if (iterable.isEmpty()) {
                    throw NoSuchElementException()
                }
                return iterable[iterable.size - 1]
            }
            val iterator = iterable.iterator()
            var last: Any?
            do {
                last = iterator.next()
            } while (iterator.hasNext())
            return last
        }

        /**
         * Values are parsed with the display dp scale and the shared scaled parser.
         */
        @JvmStatic
        @Throws(MalformedJsonException::class)
        fun createScaledSpec(reader: JsonSource, composition: AnimComposition): AnimScaledValue {
            return AnimScaledValue(
                ValueListParser.parse(DisplayScale.dpScale(), composition, SharedHelpers.scaledParser, reader)
            )
        }

        /**
         * Values are parsed with scale 1 and IndexedParser.DEFAULT, so they stay in the units they
         * were stored in.
         */
        @JvmStatic
        @Throws(MalformedJsonException::class)
        fun createRangeSpec(
            reader: JsonSource,
            composition: AnimComposition
        ): AnimUnscaledValue {
            return AnimUnscaledValue(
                ValueListParser.parse(1f, composition, IndexedParser.DEFAULT, reader)
            )
        }

        /**
         * Tạo hiệu ứng nổ cho view
         */
        @JvmStatic
        fun explodeViewIntoKonfetti(activity: Activity, view: View?) {
            // Covers the activity content with an ExplosionView, shrinks and fades the target
            // view, and runs an explosion built from a bitmap of that view over its on-screen
            // area. A null view returns before anything is added.
            if (view == null) return

            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            val konfettiView = ExplosionView(activity)
            content!!.addView(
                konfettiView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // The view's visible rectangle is shifted by the overlay's screen position into
            // overlay coordinates, then grown on each side by expandOffset, since a negative inset
            // enlarges a Rect.
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            val src = IntArray(2)
            konfettiView.getLocationOnScreen(src)
            rect.offset(-src[0], -src[1])
            val disp = konfettiView.expandOffset
            rect.inset(-disp[0], -disp[1])

            // Timing: the update animator runs 150 ms; the view scales and fades to zero over 150
            // ms after a 100 ms delay, and the explosion starts after the same 100 ms and lasts
            // 1024 ms.
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 150
                addUpdateListener(ViewUpdateListener(view))
                start()
            }
            view.animate().setDuration(150).setStartDelay(100).scaleX(0f).scaleY(0f).alpha(0f).start()

            // An ImageView showing a BitmapDrawable supplies its bitmap directly; any other view
            // is drawn into a new ARGB_8888 bitmap of its current size. The shared canvas is
            // locked while the bitmap is attached and detached before release; if no bitmap can be
            // created, null goes to the animator.
            val drawable = if (view is ImageView) view.drawable else null
            val bitmap: Bitmap? = if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                view.clearFocus()
                val raw = BitmapUtils.createBitmapSafely(view.width, view.height, Bitmap.Config.ARGB_8888, 1)
                if (raw != null) {
                    val canvas = BitmapUtils.drawCanvas
                    synchronized(canvas) {
                        canvas.setBitmap(raw)
                        view.draw(canvas)
                        canvas.setBitmap(null)
                    }
                }
                raw
            }

            val explosion = ExplosionAnimator(konfettiView, bitmap, rect).apply {
                addListener(ExplosionListener(konfettiView))
                setStartDelay(100)
                setDuration(1024)
            }
            konfettiView.animators.add(explosion)
            explosion.start()
        }

        @JvmStatic
        fun startConfettiBurst(view: KonfettiView?) {
            // Makes the view visible and emits confetti at direction 359 with speeds from 2 to 15;
            // particles fade out and live up to 8000 ms. A null view does nothing.
            view ?: return
            view.setVisibility(View.VISIBLE)
            val emitConfigBuilder = ConfettiBuilder(view).apply {
                colors = intArrayOf() // Empty color
                setDirection(359.0)
                setSpeed(2f, 15f)
                config.fadeOut = true
                config.timeToLive = 8000L
                addShapes(ParticleShape.RECT, ParticleShape.CIRCLE, ParticleShape.RECT, ParticleShape.CIRCLE)
                addSizes(ParticleSize(10, 10f), ParticleSize(8, 5f))

                // burstOffset widens the emission band by 50 past both sides of the view and puts
                // it 50 above the top, with minY equal to maxY so every particle starts at the
                // same height.
                val burstOffset = 50f
                val rangeX: Float? = view.width + burstOffset
                val rangeY: Float? = -burstOffset
                location.minX = -burstOffset
                location.maxX = rangeX
                location.minY = -burstOffset
                location.maxY = rangeY
            }

            // The emitter gets -1 for maxParticles, a 500 ms duration and 1/150 as the
            // per-millisecond rate; emit hands these to the builder configured above.
            val builder3 = StreamEmitter().apply {
                this.maxParticles = -1
                this.durationMs = 500L
                this.perMillis = 1f / 150.toFloat()
            }
            emitConfigBuilder.emit(builder3)
        }

        /**
         * Bắn confetti từ một điểm
         */
        @JvmStatic
        fun startConfettiFromPoint(view: KonfettiView?, x: Float, y: Float) {
            // Emits from (x, y) at direction 180 with speeds from 1 to 10 and a 5000 ms lifetime;
            // only the minimum location is set. A null view does nothing.
            view ?: return
            view.setVisibility(View.VISIBLE)
            ConfettiBuilder(view)
                .apply {
                    colors = intArrayOf() // Empty color
                    setDirection(180.0)
                    setSpeed(1f, 10f)
                    config.fadeOut = true
                    config.timeToLive = 5000L
                    addShapes(ParticleShape.RECT, ParticleShape.CIRCLE)
                    addSizes(ParticleSize(10, 10f))
                    location.minX = x
                    location.minY = y
                    start()
                }
        }

        /**
         * Bắn màu từ một điểm
         */
        @JvmStatic
        fun startConfettiWithColors(view: KonfettiView, x: Float, y: Float) {
            // Same settings as startConfettiFromPoint but with a fixed colour list and more
            // circles than rectangles; the view must not be null.
            view.setVisibility(View.VISIBLE)
            ConfettiBuilder(view)
                .apply {
                    colors = intArrayOf(
                        Color.parseColor(""), Color.CYAN, Color.parseColor(""), Color.BLUE,
                        Color.parseColor(""), Color.CYAN
                    )
                    setDirection(180.0)
                    setSpeed(1f, 10f)
                    config.fadeOut = true
                    config.timeToLive = 5000L
                    addShapes(
                        ParticleShape.RECT, ParticleShape.CIRCLE, ParticleShape.CIRCLE,
                        ParticleShape.CIRCLE, ParticleShape.CIRCLE
                    )
                    addSizes(ParticleSize(10, 10f))
                    location.minX = x
                    location.minY = y
                    start()
                }
        }

        @JvmStatic
        fun clearConfetti(view: KonfettiView?) {
            // Resets the view and hides it with GONE; a null view is ignored.
            view?.let { kv ->
                kv.reset()
                kv.setVisibility(View.GONE)
            }
        }

        /**
         * Sizes a new array from collection.size but adapts if the count changes during iteration:
         * extra elements grow the array by half, fewer elements trim it. Empty input returns the
         * shared EMPTY_OBJECTS.
         */
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            var result: Array<Any?> = EMPTY_OBJECTS
            if (size != 0) {
                val iter = collection.iterator()
                if (iter.hasNext()) {
                    result = arrayOfNulls(size)
                    var i = 0
                    while (true) {
                        val next = i + 1
                        result[i] = iter.next()
                        if (next >= result.size) {
                            if (!iter.hasNext()) {
                                return result
                            }
                            // Grow by half
                            var newSize = (next * 3 + 1) ushr 1
                            // newSize is about 1.5 times next; for example next 10 gives 31 ushr 1
                            // = 15. If next * 3 + 1 overflows so newSize is not larger, it becomes
                            // MAX_ARRAY_SIZE, and OutOfMemoryError is thrown when next has already
                            // reached that limit.
                            if (newSize <= next) {
                                newSize = MAX_ARRAY_SIZE
                                if (next >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iter.hasNext()) {
                            // Fewer elements than collection.size reported: the result is trimmed
                            // to the count actually read.
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
            }
            return result
        }

        /**
         * Fills the caller's array when it is large enough, otherwise allocates one of the same
         * component type through reflection; like toObjectArray it adapts when the count changes
         * during iteration.
         */
        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var i = 0
            // For an empty collection the first slot of a non-empty array is set to null to mark
            // the end, and the same array is returned.
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iter = collection.iterator()
                if (iter.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = i + 1
                        result[i] = iter.next()
                        if (next >= result.size) {
                            if (!iter.hasNext()) {
                                return result
                            }
                            // Grow by half
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = MAX_ARRAY_SIZE
                                if (next >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iter.hasNext()) {
                            // When the caller's array had room to spare, the slot after the last
                            // element is set to null and that array is returned instead of a
                            // trimmed copy.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        i = next
                    }
                }
                // A positive size with nothing to iterate is handled like the empty case.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }
    }
}
