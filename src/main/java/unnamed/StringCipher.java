/*
 * Contract for encrypting and decrypting strings with a key the implementation supplies.
 */
package unnamed;

public interface StringCipher {
  String getKey();
  String encrypt(String source);
  String decrypt(String encrypted);
}
