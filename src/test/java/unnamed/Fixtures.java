/*
 * What tests set up as the app and its host would: the keystore stand-in, the quick-access
 * settings the app writes, and an encrypted profile in the quick-access store.
 */
package unnamed;

import android.content.Context;
import android.util.AtomicFile;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.Security;

import javax.crypto.Cipher;

final class Fixtures {
    /**
     * Plaintext profile JSON that tests encrypt into the quick-access store; it is 36 bytes in
     * UTF-8.
     */
    static final String PROFILE = "{\"outbounds\":[{\"protocol\":\"vless\"}]}";

    static void installKeystore() {
        // Security.addProvider ignores a provider that is already installed, so tests can call
        // this repeatedly.
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    static void settings(Context context, boolean enabled, String action, boolean requiresUnlock, String iconName) {
        // profile_id and label are fixed at 7 and Cytavex; commit writes synchronously so the app
        // reads these at once.
        context.getSharedPreferences(AppContainer.PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean("enabled", enabled).putString("action", action).putLong("profile_id", 7L)
            .putString("label", "Cytavex").putString("icon_name", iconName).putBoolean("requires_unlock", requiresUnlock)
            .commit();
    }

    static void storeProfile(Context context, String profile) throws Exception {
        // The provider must be installed before getOrCreateAesKey, which needs it to obtain the
        // key.
        installKeystore();
        var store = new CompositeHandler(context, StoreName.QUICK_ACCESS);
        var cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, store.getOrCreateAesKey());
        var sealed = cipher.doFinal(profile.getBytes(StandardCharsets.UTF_8));
        // Stored layout is the 12-byte GCM IV followed by ciphertext and 16-byte tag; for PROFILE
        // that is 12 + 36 + 16 = 64 bytes.
        var bytes = ByteBuffer.allocate(12 + sealed.length).put(cipher.getIV()).put(sealed).array();
        var file = (AtomicFile) store.secondary;
        // AtomicFile writes to a separate file and swaps it in at finishWrite, so readers see
        // either the old file or the complete new one.
        var output = file.startWrite();
        output.write(bytes);
        file.finishWrite(output);
    }
}
