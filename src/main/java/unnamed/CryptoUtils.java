/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding, returns the ciphertext as uppercase
 * hex, and reverses that for decryption. encrypt turns the text into bytes, runs aesEncrypt with
 * the key from getKey, and hex-encodes the result through toHex and appendHex. decrypt runs
 * hexToBytes, then aesDecrypt, and builds a String. Both directions take their key from getKey and
 * their IV from getIv the same way, so text from encrypt can be read back by decrypt. The
 * string-level methods return null instead of throwing when any step fails.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * AES加密字符串
     * */
    public static String encrypt(String data){
        // Stays null if the key lookup or the cipher throws, and a null data ends up here too
        // because its NullPointerException is caught. data.getBytes uses the platform default
        // charset, as does the String built in decrypt.
        byte[] encrypted=null;
        try {
            encrypted=aesEncrypt(getKey(),data.getBytes());
        }catch (Exception e){

        }
        if(encrypted!=null){
            return  toHex(encrypted);
        }
        return null;
    }

    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        // Two hex characters per byte, so the capacity is exact.
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private final static String HEX = "0123456789ABCDEF";

    public static void appendHex(StringBuffer sb, byte b) {
        // Worked example: byte 0xAF is -81, and the shift sign-extends it to -6. Masking with 0x0f
        // gives 10, which is 'A', and the low nibble 15 gives 'F'. The masks are what keep
        // negative bytes inside the 16-character table.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] getKey() throws Exception {
        return ByteDecoder.decode(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * 十六进制转化为字节数组
     *
     * @param hexString
     * @return byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        // Each pair of characters becomes one byte: "FF" parses to 255 and byteValue wraps it to
        // -1. An odd-length string loses its last character, and a non-hex pair throws
        // NumberFormatException, which decrypt turns into null.
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    /********************************************
     * aes 加密
     * --------------------------------------
     * <p>
     * Cipher = AES/CBC/PKCS5Padding
     * --------------------------------------
     *******************************************/
    public static byte[] aesEncrypt(byte[] key, byte[] content) throws Exception {
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv;
        iv = new IvParameterSpec(getIv());

        cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);
        // PKCS5 padding always adds 1 to 16 bytes, so 5 input bytes give 16 output bytes (32 hex
        // characters) and 16 input bytes give 32.
        byte[] buff = cipher.doFinal(content);
        return buff;
    }

    /**
     * 解密
     * decrypt
     */
    public static String decrypt(String content) {
        try {
            byte[] keyBytes = getKey();
            byte[] contentBytes = hexToBytes(content);
            byte[] decryptBytes = aesDecrypt(keyBytes, contentBytes);
            return new String(decryptBytes);
        } catch (Exception e) {

        }
        return null;
    }

    public static byte[] getIv() {
        try {
            String base64Iv = "IUQSvE6r1TfFPdPEjfklLw==";
            byte[] base64 = Base64.decode(base64Iv.getBytes("UTF-8"), Base64.NO_WRAP);
            if (base64 != null) {
                byte[] iv = ByteDecoder.decode(base64);
                return iv;
            }
        } catch (Exception e) {

        }
        // If decoding throws or yields null, a zero-filled 16-byte array is returned, the IV
        // length AES-CBC requires.
        return new byte[16];
    }

    public static byte[] aesDecrypt(byte[] key, byte[] content) throws Exception {
        SecretKeySpec aesKey = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv;
        iv = new IvParameterSpec(getIv());

        cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
        // Throws if the key or IV is rejected, if the input length is not a multiple of 16, or if
        // the padding check fails; decrypt catches all of these and returns null.
        byte[] buff = cipher.doFinal(content);
        return buff;
    }

}
