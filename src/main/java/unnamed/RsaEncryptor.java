/*
 * Encrypts a string with an RSA public key given as Base64 X.509 bytes and returns Base64
 * ciphertext. PKCS#1 padding caps the input at key bytes minus 11; a 2048-bit key allows 245
 * bytes, and longer data throws. The data is encoded with the platform default charset.
 */
package unnamed;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {
    public static String encryptWithPublicKey(String data, String publicKeyStr) throws GeneralSecurityException {
        byte[] publicKeyBytes = Base64.decode(publicKeyStr, 0);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] bytes = cipher.doFinal(data.getBytes());
        return Base64.encodeToString(bytes, 0);
    }
}
