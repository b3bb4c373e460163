/*
 * Implements the RC4 stream cipher. initKeyBox runs the key schedule, and rc4Process XORs each
 * data byte with the next keystream byte, so the same call both encrypts and decrypts.
 * encryptToHex chains rc4Encrypt, a byte-to-char copy and toHexString to produce lowercase
 * two-digit hex. getLocalIpAddress stands apart and picks a non-loopback interface address.
 */
package unnamed;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 用于RC4加密
 */
public class Rc4Util {

    public static byte[] rc4Process(byte[] data, String key) {
        int i = 0, j = 0, kl = 0;
        byte[] box = initKeyBox(key);
        byte[] cipher = new byte[data.length];
        // An empty key yields no box. Non-empty data then returns null, and empty data returns an
        // empty array.
        if (box == null && data.length > 0) {
            return null;
        }
        for (int k = 0; k < data.length; k++) {
            // i advances before it is used, so the first keystream byte swaps box[1]. Masking with
            // 0xFF turns a signed byte such as -1 into 255.
            i = (i + 1) & 255;
            j = (j + (0xFF & ((box == null) ? 0 : box[i]))) & 255;
            kl = box[i];
            box[i] = box[j];
            box[j] = (byte) kl;
            int jmp = ((0xFF & box[i]) + (0xFF & box[j])) & 255;
            cipher[k] = (byte) (data[k] ^ box[jmp]);
        }

        return cipher;

    }

    public static String bytesToString(byte[] array) {
        StringBuilder sb = new StringBuilder(array.length);
        for (byte temp : array) {
            // Each byte is sign-extended, so 0xFF becomes char U+FFFF. toHexString masks it back
            // to ff.
            sb.append((char) temp);
        }
        return sb.toString();
    }

    /**
     * 加密
     */
    public static byte[] rc4Encrypt(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        // getBytes uses the platform default charset, so non-ASCII text can encrypt differently on
        // different devices.
        return rc4Process(data.getBytes(), key);
    }

    /**
     * 加密,并用16进制表示结果
     */
    public static String encryptToHex(String data, String key) {
        if (data == null || key == null) {
            return null;
        }

        byte[] mid = rc4Encrypt(data, key);
        if (mid == null) {
            return null;
        }
        return toHexString(bytesToString(mid));
    }

    /**
     * 获取本地IP函数
     */
    public static String getLocalIpAddress() {
        try {
            String ipv4 = null;
            String ipv6 = null;
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
                        .hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    // Each later match overwrites the earlier one. ipv6 holds the last
                    // non-loopback address of any kind and is returned only when no IPv4 address
                    // was seen.
                    if (!ip.isLoopbackAddress()) {
                        ipv6 = ip.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                            ipv4 = ip.getHostAddress();
                        }
                    }
                }
            }
            if (ipv4 != null) {
                return ipv4;
            } else {
                return ipv6;
            }
        } catch (SocketException e) {
            System.err.print("error");
            return null;
        }
    }

    public static byte[] initKeyBox(String key) {
        byte[] keybyte = key.getBytes();
        byte[] keybox = new byte[256];
        for (int i = 0; i < 256; i++) {
            keybox[i] = (byte) i;
        }

        // The box is filled before this check but discarded for an empty key. Keys longer than 256
        // bytes use only their first 256 bytes.
        if (keybyte.length == 0) {
            return null;
        }

        for (int j = 0, i = 0; i < 256; i++) {
            j = (j + (0xFF & keybox[i]) + (0xFF & keybyte[i % keybyte.length]))
                    & 255;
            int temp = keybox[i];
            keybox[i] = keybox[j];
            keybox[j] = (byte) temp;
        }
        return keybox;
    }

    public static String toHexString(String s) {
        String str = "";
        for (int i = 0; i < s.length(); i++) {
            int ch = (int) s.charAt(i);
            // Masking gives 0 to 255, and a one-digit result gets a leading zero, e.g. 10 gives 0a
            // and 'A' gives 41.
            String s4 = Integer.toHexString(ch & 0xFF);
            if (s4.length() == 1) {
                s4 = '0' + s4;
            }
            str = str + s4;
        }
        return str;
    }

}
