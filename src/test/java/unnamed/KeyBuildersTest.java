/*
 * Covers the AES key builders. The tests check the output prefix each CMAC variant adds, and the
 * exact error messages for a size mismatch, an ID requirement mismatch or missing input. They also
 * check the keystore-backed key lookup per alias. KEY16 is a shared 16-byte secret used for every
 * case that should match a 16-byte parameter set, and the helper fails asserts both the exception
 * type and its message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyBuildersTest {
    private static final SecretBytesHolder KEY16 = new SecretBytesHolder(ByteSeq.copyFrom(new byte[16]));

    /**
     * Builds a CMAC key from the given variant and optional ID and returns only the raw bytes of
     * its output prefix.
     */
    private static byte[] cmacPrefix(NamedConstant variant, Integer id) {
        return new CompositeHandler(new CmacParameters(16, 16, variant), KEY16, id, 7).buildAesCmacKey().outputPrefix.data;
    }

    private static void fails(String message, Supplier<?> build) {
        assertEquals(message, assertThrows(GeneralSecurityException.class, build::get).getMessage());
    }

    @Test
    public void cmacKeyPrefixFollowsItsVariant() {
        // With an ID the prefix is five bytes: a variant byte, 1 here and 0 for the zero-prefix
        // variant, then the ID big-endian, so 0x01020304 gives 1,1,2,3,4.
        assertArrayEquals(new byte[] {1, 1, 2, 3, 4}, cmacPrefix(NamedConstant.CMAC_ONE_PREFIX, 0x01020304));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4}, cmacPrefix(NamedConstant.CMAC_ZERO_PREFIX, 0x01020304));
        // The no-prefix variant takes no ID and yields an empty prefix.
        assertArrayEquals(new byte[0], cmacPrefix(NamedConstant.CMAC_NO_PREFIX, null));
    }

    @Test
    public void buildersRejectMismatchedOrMissingInput() {
        var key32 = new SecretBytesHolder(ByteSeq.copyFrom(new byte[32]));
        // A 32-byte key under parameters declaring 16 bytes fails the size check.
        fails("Key size mismatch", () -> new CompositeHandler(new CmacParameters(16, 16, NamedConstant.CMAC_NO_PREFIX), key32, null, 7).buildAesCmacKey());
        // An ID is required exactly when the variant adds a prefix, so leaving it out for a
        // prefixed variant fails, and supplying it to an unprefixed one fails too.
        fails("Cannot create key without ID requirement with parameters with ID requirement",
            () -> new CompositeHandler(new CmacParameters(16, 16, NamedConstant.CMAC_ONE_PREFIX), KEY16, null, 7).buildAesCmacKey());
        fails("Cannot create key with ID requirement with parameters without ID requirement",
            () -> new CompositeHandler(new CmacParameters(16, 16, NamedConstant.CMAC_NO_PREFIX), KEY16, 5, 7).buildAesCmacKey());
        // Missing parameters fail before any key is built.
        fails("Cannot build without parameters and/or key material", () -> new CompositeHandler(null, KEY16, null, 7).buildAesCmacKey());
        // Building parameters without a tag size is rejected with this message.
        fails("tag size not set", () -> new CompositeHandler(16, null, null, 7).buildAesCmacParameters());

        // The EAX, GCM, GCM-SIV and SIV builders accept a matching 16-byte key, with an ID given
        // only to the prefixed variants.
        assertNotNull(new CompositeHandler(new EaxParameters(16, SeparatorConstant.EAX_ONE_PREFIX), KEY16, 9, 7).buildAesEaxKey());
        assertNotNull(new CompositeHandler(new GcmParameters(16, NamedConstant.GCM_ZERO_PREFIX), KEY16, 9, 7).buildAesGcmKey());
        assertNotNull(new CompositeHandler(new GcmSivParameters(16, SeparatorConstant.GCM_SIV_NO_PREFIX), KEY16, null, 7).buildAesGcmSivKey());
        assertNotNull(new CompositeHandler(new SivParameters(16, SivVariant.ONE_PREFIX), KEY16, 9, 7).buildAesSivKey());
        // Each of those builders rejects the 16-byte key against parameters declaring 32 bytes,
        // with the same message as CMAC.
        fails("Key size mismatch", () -> new CompositeHandler(new EaxParameters(32, SeparatorConstant.EAX_NO_PREFIX), KEY16, null, 7).buildAesEaxKey());
        fails("Key size mismatch", () -> new CompositeHandler(new GcmParameters(32, NamedConstant.GCM_NO_PREFIX), KEY16, null, 7).buildAesGcmKey());
        fails("Key size mismatch", () -> new CompositeHandler(new GcmSivParameters(32, SeparatorConstant.GCM_SIV_NO_PREFIX), KEY16, null, 7).buildAesGcmSivKey());
        fails("Key size mismatch", () -> new CompositeHandler(new SivParameters(32, SivVariant.NO_PREFIX), KEY16, null, 7).buildAesSivKey());

        var sizing = new CompositeHandler(7, false);
        // The size is given in bytes and reported in bits, 24 * 8 = 192, which is refused because
        // only 128 and 256 are accepted.
        var error = assertThrows(InvalidAlgorithmParameterException.class, () -> sizing.setKeySize(24));
        assertEquals("Invalid key size 192; only 128-bit and 256-bit AES keys are supported", error.getMessage());
    }

    @Test
    public void keystoreKeepsOneAesKeyPerAlias() throws Exception {
        Fixtures.installKeystore();
        var app = RuntimeEnvironment.getApplication();
        var store = new CompositeHandler(app, StoreName.QUICK_ACCESS);
        // A second store config that differs only in file name and key alias.
        StoreConfig other = new StoreConfig() {
            public String fileName() {
                return "other";
            }

            public String keyAlias() {
                return "other_key";
            }
        };
        // Repeated lookups under one alias return an equal key, while a different alias gets a key
        // of its own.
        assertEquals(store.getOrCreateAesKey(), store.getOrCreateAesKey());
        assertNotEquals(store.getOrCreateAesKey(), new CompositeHandler(app, other).getOrCreateAesKey());
    }
}
