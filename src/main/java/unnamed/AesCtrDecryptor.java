package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES CTR解密
 */
public class AesCtrDecryptor {

    /**
     * @param encryptKey    the secret key
     * @param encrypted     the ciphertext and the iv, joined by %IV1%
     *
     * @return              the decrypted text
     */
    public static String decrypt(String encryptKey, String encrypted) throws Exception {
        // Splits on the literal "%IV1%" marker; input without it has no second element, so
        // split[1] throws before any decryption.
        String[] split = encrypted.split("%IV1%");
        byte[] input = HexCodec.hexToBytes(split[0]);
        byte[] iv = HexCodec.hexToBytes(split[1]);

        byte[] keyBytes = HexCodec.hexToBytes(encryptKey);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        // CTR with NoPadding yields plaintext of exactly the ciphertext length; no block alignment
        // is required.
        byte[] decrypted = cipher.doFinal(input);

        // Decodes with the platform default charset.
        return new String(decrypted);
    }
}
