/*
 * Collects unrelated static helpers and three interface implementations behind one shared
 * INSTANCE. The helpers cover an encoding step for a Data Matrix encoder that writes
 * length-prefixed, position-offset codewords into an EncodingContext. They also cover Opus header
 * and frame-duration arithmetic, lenient JSON field readers that fall back to defaults, XOR,
 * concatenation and comparison of byte arrays and ByteBuffers, a key-pair-generator factory, and
 * small string, color and reflection utilities. None of the helpers shares state; only the
 * interface methods need an instance.
 */
package app.codec;

import android.graphics.Color;

import com.google.android.gms.internal.firebase_auth_api.JceEngineFactory;
import com.google.android.gms.internal.measurement.MeasurementFlags;

import com.google.android.exoplayer2.util.Util;

import fa.EncodationLookAhead;

import kotlinx.coroutines.CompletedExceptionally;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import datamatrix.EncodingContext;
import datamatrix.ModeEncoder;
import la.FlagSupplier;
import la.FlagSuppliers;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler implements JceEngineFactory, ModeEncoder, FlagSupplier {
    public static final JsonResponseHandler INSTANCE = new JsonResponseHandler();

    @Override // la.FlagSupplier
    public Object get() {
        List flags = FlagSuppliers.SUPPLIERS;
        return MeasurementFlags.INSTANCE.current().n();
    }

    /**
     * Returns three entries: the header bytes as given, the pre-skip duration, and a fixed 80 ms
     * pre-roll, each duration as 8 bytes of nanoseconds in native byte order. The pre-skip is
     * little-endian in bytes 10 and 11: bytes 0x38 and 0x01 give 312 samples, and 312 * 1e9 /
     * 48000 = 6,500,000 ns. The header must hold at least 12 bytes.
     */
    public static ArrayList buildOpusHeaders(byte[] bArr) {
        // pre-skip sample count at 48 kHz, converted to nanoseconds
        long nanos = ((((long) bArr[11]) & 255) << 8 | (((long) bArr[10]) & 255)) * 1000000000L / 48000L;
        long nanos2 = TimeUnit.MILLISECONDS.toNanos(80);
        ArrayList arrayList = new ArrayList(3);
        arrayList.add(bArr);
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(nanos).array());
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(nanos2).array());
        return arrayList;
    }

    /**
     * Reads in 8192-character chunks until read reports end of stream. The reader is not closed
     * here. Empty input yields an empty string.
     */
    public static final String readAll(BufferedReader reader) throws IOException {
        StringWriter writer = new StringWriter();
        char[] buffer = new char[8192];
        while (true) {
            int read = reader.read(buffer);
            if (read < 0) {
                break;
            }
            writer.write(buffer, 0, read);
        }
        return writer.toString();
    }

    /**
     * Appends characters from the current position while the look-ahead still picks mode 5. Index
     * 0 of the builder is held by a placeholder for the length field, and everything is then
     * written out as codewords.
     */
    @Override // datamatrix.ModeEncoder
    public void encode(EncodingContext context) {
        StringBuilder sb = new StringBuilder();
        sb.append((char) 0);
        while (true) {
            if (!context.hasMoreCharacters()) {
                break;
            }
            sb.append(context.getCurrentChar());
            int i = context.pos + 1;
            context.pos = i;
            // The look-ahead is asked from just past the character already appended, so that
            // character stays in this run. Once another mode is chosen, newEncoding is set to 0
            // and the run ends.
            if (EncodationLookAhead.bestMode(context.message, i, 5) != 5) {
                context.newEncoding = 0;
                break;
            }
        }
        int length = sb.length() - 1;
        // The count covers the collected characters plus one length codeword. updateSymbolInfo may
        // select a different symbol, and the spare-capacity test below reads the updated
        // symbolInfo.
        int requiredCapacity = context.getCodewordCount() + length + 1;
        context.updateSymbolInfo(requiredCapacity);
        boolean z = context.symbolInfo.dataCapacity - requiredCapacity > 0;
        // The length is written only when input remains or the symbol still has room; otherwise
        // the placeholder 0 stays. Up to 249 fits one codeword. Up to 1555 takes two: 300 gives
        // 300/250+249 = 250, then 300%250 = 50. Anything longer throws.
        if (context.hasMoreCharacters() || z) {
            if (length <= 249) {
                sb.setCharAt(0, (char) length);
            } else if (length <= 1555) {
                sb.setCharAt(0, (char) ((length / 250) + 249));
                sb.insert(1, (char) (length % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: ".concat(String.valueOf(length)));
            }
        }
        int length2 = sb.length();
        for (int index = 0; index < length2; index++) {
            char charAt = sb.charAt(index);
            int position = context.getCodewordCount() + 1;
            // Every codeword, length field included, is offset by a value from its 1-based
            // position, read fresh before each write. With 4 codewords written, position 5 gives
            // 745 % 255 + 1 = 236, so 'A' (65) becomes 301, which wraps by subtracting 256 to 45.
            int value = charAt + (((position * 149) % 255) + 1);
            if (value > 255) {
                value -= 256;
            }
            context.writeCodeword((char) value);
        }
    }

    public void onStart() {
    }

    public void fromJson(JSONObject object) {
        throw null;
    }

    public void onStop() {
    }

    /**
     * With a null provider the default provider lookup is used. An unknown algorithm throws
     * NoSuchAlgorithmException to the caller.
     */
    @Override // com.google.android.gms.internal.firebase_auth_api.JceEngineFactory
    public Object getInstance(String str, Provider provider) throws NoSuchAlgorithmException {
        if (provider == null) {
            return KeyPairGenerator.getInstance(str);
        }
        return KeyPairGenerator.getInstance(str, provider);
    }

    /**
     * The default is the first vararg, or 0 if none is passed. A missing key, or a value getInt
     * cannot convert, yields that default; the JSONException is only printed. optLong and
     * optString follow the same rules.
     */
    public static int optInt(JSONObject jSONObject, String str, int... iArr) {
        int defaultValue;
        if (iArr.length > 0) {
            defaultValue = iArr[0];
        } else {
            defaultValue = 0;
        }
        if (jSONObject.has(str)) {
            try {
                return jSONObject.getInt(str);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    public static long optLong(JSONObject jSONObject, String str, long... jArr) {
        long defaultValue;
        if (jArr.length > 0) {
            defaultValue = jArr[0];
        } else {
            defaultValue = 0;
        }
        if (jSONObject.has(str)) {
            try {
                return jSONObject.getLong(str);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Returns the packet duration as frame count times per-frame duration, in units where 2500 is
     * a 2.5 ms frame. Example: TOC 0x0B has code 3, so the count comes from the low 6 bits of the
     * second byte (0x03 gives 3). Config 1 gives 10000 << 1 = 20000, for a total of 60000. TOC
     * 0xFC has code 0, so 1 frame, and config 31 gives 2500 << 3 = 20000.
     */
    public static long opusFrameDuration(byte tocByte, byte frame) {
        int frames = tocByte & 0xFF;
        int frameCount;
        switch (frames & 0x03) {
            case 0:
                frameCount = 1;
                break;
            case 1:
            case 2:
                frameCount = 2;
                break;
            default:
                frameCount = (frame & 0x3F);
                break;
        }
        int config = (frames >> 3) & 0x1F;
        int configProduct = config & 0x03;
        return (long) frameCount * ((long) (config >= 16
                ? 2500 << configProduct
                : config >= 12
                ? 10000 << (configProduct & 0x01)
                : configProduct == 0x03
                ? 60000
                : 10000 << configProduct));
    }

    /**
     * The key comes before the object here, unlike optInt and optLong. The fallback default is the
     * empty string.
     */
    public static String optString(String str, JSONObject jSONObject, String... strArr) {
        String defaultValue;
        if (strArr.length > 0) {
            defaultValue = strArr[0];
        } else {
            defaultValue = "";
        }
        if (jSONObject.has(str)) {
            try {
                return jSONObject.getString(str);
            } catch (JSONException e) {
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }

    /**
     * Alternates characters, starting with the longer string, which must be equal in length or
     * exactly one longer. For example, "ace" and "bd" give "abcde", while a length gap of 2
     * throws.
     */
    public static String interleave(String longVariant, String shortVariant) {
        if (longVariant.length() - shortVariant.length() < 0 || longVariant.length() - shortVariant.length() > 1) {
            throw new IllegalArgumentException("Invalid input received");
        } else {
            StringBuilder sb = new StringBuilder(longVariant.length() + shortVariant.length());
            for (int i = 0; i < longVariant.length(); i++) {
                sb.append(longVariant.charAt(i));
                if (shortVariant.length() > i) {
                    sb.append(shortVariant.charAt(i));
                }
            }
            return sb.toString();
        }
    }

    /**
     * A CompletedExceptionally becomes a Result.Failure carrying its cause. Every other value is
     * returned unchanged.
     */
    public static final Object unwrapValue(Object obj) {
        return obj instanceof CompletedExceptionally ? new stdlib.Result.Failure(((CompletedExceptionally) obj).cause) : obj;
    }

    /**
     * Alpha is scaled to 0..1 with three decimals: 0x80FF0000 gives "rgba(255,0,0,0.502)".
     * formatInvariant fixes the locale, so the decimal separator is always a dot.
     */
    public static String colorToRgbaString(int color) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)", Integer.valueOf(Color.red(color)), Integer.valueOf(Color.green(color)), Integer.valueOf(Color.blue(color)), Double.valueOf(((double) Color.alpha(color)) / 255.0d));
    }

    /**
     * Maps index 0..2 to 1..3; any other index, negative included, gives 1.
     */
    public static int lookupStep(int index) {
        for (int value : new int[]{1, 2, 3}) {
            if (value == 0) {
                throw null;
            } else if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Reads a property through reflection on android.os.SystemProperties.get(String). A missing
     * class or method, any invocation failure, a null result or a non-String result all give null.
     */
    public static String getSystemProperty(String str) {
        try {
            Method method = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            Object invoke = method.invoke(null, str);
            if (invoke == null || !String.class.isAssignableFrom(invoke.getClass())) {
                return null;
            }
            return (String) invoke;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the XOR of the second and third buffers into the first, length bytes each, advancing
     * all three positions. The check runs before any byte moves, so a failed call leaves every
     * position untouched.
     */
    public static final void xorBuffers(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3, int length) {
        if (length < 0 || byteBuffer2.remaining() < length || byteBuffer3.remaining() < length || byteBuffer.remaining() < length) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        for (int i = 0; i < length; i++) {
            byteBuffer.put((byte) (byteBuffer2.get() ^ byteBuffer3.get()));
        }
    }

    /**
     * Multiplies, rotates left by 15, then multiplies again. The long product is cast back to int,
     * so every step wraps modulo 2^32.
     */
    public static int murmurScramble(int value) {
        return (int) (Integer.rotateLeft((int) (((long) value) * -862048943), 15) * 461845907);
    }

    /**
     * Maps index 0..5 to 1..6; any other index gives 1.
     */
    public static int lookupLevel(int index) {
        for (int value : new int[]{1, 2, 3, 4, 5, 6}) {
            if (value == 0) {
                throw null;
            } else if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Null arrays and arrays of unequal length return false at once. Otherwise every byte pair is
     * ORed into diff, so the loop always runs the full length whatever the first mismatch.
     */
    public static final boolean constantTimeEquals(byte[] bArr, byte[] bArr2) {
        if (bArr == null || bArr2 == null || bArr.length != bArr2.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i < bArr.length; i++) {
            diff |= bArr[i] ^ bArr2[i];
        }
        if (diff == 0) {
            return true;
        }
        return false;
    }

    /**
     * The first pass sums lengths and throws before allocating if the total would pass
     * Integer.MAX_VALUE. The second pass copies the parts in argument order. No arguments give an
     * empty array.
     */
    public static byte[] concatBytes(byte[]... bArr) throws GeneralSecurityException {
        int total = 0;
        for (byte[] part : bArr) {
            int length = part.length;
            if (total <= Integer.MAX_VALUE - length) {
                total += length;
            } else {
                throw new GeneralSecurityException("exceeded size limit");
            }
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (byte[] part : bArr) {
            int length2 = part.length;
            System.arraycopy(part, 0, result, offset, length2);
            offset += length2;
        }
        return result;
    }

    /**
     * Both arrays must be the same length; the result is a new array.
     */
    public static final byte[] xorBytes(byte[] bArr, byte[] bArr2) {
        int length = bArr.length;
        if (length != bArr2.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        return xorRange(bArr, 0, bArr2, 0, length);
    }

    /**
     * Both ranges must lie inside their arrays. With an array of 10 and offset 4, length 6 passes
     * (10 - 6 is not below 4) but length 7 throws. The inputs are left unchanged.
     */
    public static final byte[] xorRange(byte[] bArr, int offset, byte[] bArr2, int offset2, int length) {
        if (bArr.length - length < offset || bArr2.length - length < offset2) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (bArr[i + offset] ^ bArr2[i + offset2]);
        }
        return result;
    }
}
