/*
 * Reads a type 1 store under its lock. Kind 0 gives the stored profile as text, or null when
 * none is stored; kind 3 gives Boolean.TRUE when a profile is stored. The file holds the 12-byte
 * GCM IV followed by the ciphertext and its tag, under the store's keystore key.
 */
package unnamed;

import android.util.AtomicFile;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class LockedRead implements LockedAction {
    private final CompositeHandler store;
    private final int kind;

    public LockedRead(CompositeHandler store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object invoke() throws Exception {
        var stored = ((AtomicFile) store.secondary).getBaseFile().exists();
        if (kind == 3) {
            return stored;
        }
        if (!stored) {
            return null;
        }
        var bytes = store.readProfileBytes();
        var cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, store.getOrCreateAesKey(), new GCMParameterSpec(128, bytes, 0, 12));
        return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
    }
}
