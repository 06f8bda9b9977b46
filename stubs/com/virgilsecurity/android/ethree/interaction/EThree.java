// Stand-in for Virgil E3Kit (not served; Virgil cloud client): real EC/AES-GCM crypto, in-memory card directory.
package com.virgilsecurity.android.ethree.interaction;

import android.content.Context;
import com.virgilsecurity.android.common.callback.OnGetTokenCallback;
import com.virgilsecurity.android.common.exception.EThreeException;
import com.virgilsecurity.android.common.exception.EThreeException.Description;
import com.virgilsecurity.android.common.model.DerivedPasswords;
import com.virgilsecurity.android.common.model.FindUsersResult;
import com.virgilsecurity.common.model.Completable;
import com.virgilsecurity.common.model.Result;
import com.virgilsecurity.sdk.cards.Card;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EThree {
    /**
     * Private keys live only in this process-wide map, not in the device key storage as in E3Kit,
     * so they are lost on restart and shared by every EThree of the same identity.
     */
    private static final Map<String, KeyPair> LOCAL_KEYS = new ConcurrentHashMap<>(); // device key storage
    /**
     * Cards are published to this in-memory map rather than the Virgil cloud, so only EThree
     * objects in the same process can find each other.
     */
    private static final Map<String, Card> CARDS = new ConcurrentHashMap<>(); // the cloud's card directory
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String SIGNATURE = "SHA256withECDSA";
    private final String identity;
    private final OnGetTokenCallback tokenCallback;

    /**
     * The context is ignored here; E3Kit uses it for local key storage.
     */
    public EThree(String identity, OnGetTokenCallback tokenCallback, Context context) {
        this.identity = identity;
        this.tokenCallback = tokenCallback;
    }

    public Completable register() {
        return () -> {
            checkToken();
            KeyPair keys = crypto(EThree::newKeyPair);
            if (CARDS.putIfAbsent(identity, new Card(identity, keys.getPublic())) != null)
                throw new EThreeException(Description.USER_IS_ALREADY_REGISTERED);
            LOCAL_KEYS.put(identity, keys);
        };
    }

    public void cleanup() { LOCAL_KEYS.remove(identity); }

    public Result<Card> findUser(String identity) {
        return () -> findUsers(Collections.singletonList(identity)).get().get(identity);
    }

    public Result<FindUsersResult> findUsers(List<String> identities) {
        return () -> {
            checkToken();
            FindUsersResult result = new FindUsersResult();
            for (String id : identities) {
                Card card = CARDS.get(id);
                if (card == null) throw new EThreeException(Description.USER_NOT_FOUND);
                result.put(id, card);
            }
            return result;
        };
    }

    public String authEncrypt(String text, Card user) {
        FindUsersResult users = new FindUsersResult();
        users.put(user.getIdentity(), user);
        return authEncrypt(text, users);
    }

    // Format: count, per recipient {identity, ephemeral public key, wrapped content key}, sealed text, signature.
    public String authEncrypt(String text, FindUsersResult users) {
        // The ciphertext layout and algorithms are this stub's own, so its output cannot be read
        // by E3Kit and E3Kit's output cannot be read here.
        KeyPair own = ownKeys();
        Map<String, PublicKey> recipients = new LinkedHashMap<>();
        recipients.put(identity, own.getPublic());
        for (Card c : users.values()) recipients.put(c.getIdentity(), c.getPublicKey());
        return crypto(() -> {
            byte[] contentKey = new byte[32];
            RANDOM.nextBytes(contentKey);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(recipients.size());
            for (Map.Entry<String, PublicKey> r : recipients.entrySet()) {
                KeyPair ephemeral = newKeyPair();
                out.writeUTF(r.getKey());
                write(out, ephemeral.getPublic().getEncoded());
                write(out, seal(agree(ephemeral.getPrivate(), r.getValue()), contentKey));
            }
            write(out, seal(contentKey, text.getBytes(StandardCharsets.UTF_8)));
            Signature signer = Signature.getInstance(SIGNATURE);
            signer.initSign(own.getPrivate());
            signer.update(bytes.toByteArray());
            write(out, signer.sign());
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        });
    }

    public String authDecrypt(String text, Card sender) {
        KeyPair own = ownKeys();
        byte[] all, ephemeral = null, wrapped = null, content, signature;
        int signedLength;
        try {
            all = Base64.getDecoder().decode(text);
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(all));
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                boolean mine = in.readUTF().equals(identity);
                byte[] e = read(in), w = read(in);
                if (mine) { ephemeral = e; wrapped = w; }
            }
            content = read(in);
            signedLength = all.length - in.available();
            signature = read(in);
        } catch (IOException | IllegalArgumentException e) {
            throw new EThreeException(Description.DECRYPTION_FAILED, e);
        }
        if (wrapped == null) throw new EThreeException(Description.DECRYPTION_FAILED);
        try {
            Signature verifier = Signature.getInstance(SIGNATURE);
            verifier.initVerify(sender.getPublicKey());
            verifier.update(all, 0, signedLength);
            if (!verifier.verify(signature)) throw new SignatureException("Bad signature");
        } catch (GeneralSecurityException e) {
            throw new EThreeException(Description.VERIFICATION_FAILED, e);
        }
        try {
            PublicKey eph = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(ephemeral));
            return new String(open(open(agree(own.getPrivate(), eph), wrapped), content), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new EThreeException(Description.DECRYPTION_FAILED, e);
        }
    }

    public static DerivedPasswords derivePasswords(String password) {
        byte[] h = crypto(() -> MessageDigest.getInstance("SHA-512").digest(password.getBytes(StandardCharsets.UTF_8)));
        Base64.Encoder b64 = Base64.getEncoder();
        return new DerivedPasswords(b64.encodeToString(Arrays.copyOf(h, 32)), b64.encodeToString(Arrays.copyOfRange(h, 32, 64)));
    }

    private void checkToken() {
        // The token is only checked for being non-empty, never sent to or verified by the Virgil
        // service as in E3Kit.
        String token = tokenCallback.onGetToken();
        if (token == null || token.isEmpty()) throw new IllegalStateException("No Virgil JWT was provided");
    }

    private KeyPair ownKeys() {
        KeyPair keys = LOCAL_KEYS.get(identity);
        if (keys == null) throw new EThreeException(Description.MISSING_PRIVATE_KEY);
        return keys;
    }

    private static KeyPair newKeyPair() throws GeneralSecurityException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(new ECGenParameterSpec("secp256r1"), RANDOM);
        return gen.generateKeyPair();
    }

    // ECDH shared secret hashed with SHA-256 into a wrapping key.
    private static byte[] agree(PrivateKey priv, PublicKey pub) throws GeneralSecurityException {
        KeyAgreement ka = KeyAgreement.getInstance("ECDH");
        ka.init(priv);
        ka.doPhase(pub, true);
        return MessageDigest.getInstance("SHA-256").digest(ka.generateSecret());
    }

    // AES-256-GCM; sealed form is IV(12) || ciphertext+tag.
    private static byte[] seal(byte[] key, byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] out = Arrays.copyOf(iv, 12 + c.getOutputSize(plain.length));
        c.doFinal(plain, 0, plain.length, out, 12);
        return out;
    }

    private static byte[] open(byte[] key, byte[] sealed) throws GeneralSecurityException {
        if (sealed.length < 28) throw new GeneralSecurityException("Truncated ciphertext");
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return c.doFinal(sealed, 12, sealed.length - 12);
    }

    private static void write(DataOutputStream out, byte[] b) throws IOException {
        out.writeInt(b.length);
        out.write(b);
    }

    private static byte[] read(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0 || n > in.available()) throw new IOException("Corrupt length");
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    private static <T> T crypto(Callable<T> op) {
        try {
            return op.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
