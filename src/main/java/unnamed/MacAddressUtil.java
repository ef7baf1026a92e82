/*
 * Walks the network interfaces for wlan0 with a non-empty hardware address and writes its bytes as
 * two-digit lowercase hex joined by colons. If no interface matches or listing fails, HIDDEN is
 * returned.
 */
package unnamed;

import java.net.NetworkInterface;
import java.util.Collections;

/** The Wi-Fi MAC address (wlan0) as aa:bb:..., or 02:00:00:00:00:00 when the system hides it. */
public final class MacAddressUtil {
    static final String HIDDEN = "02:00:00:00:00:00";

    private MacAddressUtil() {
    }

    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // The mask turns the byte into 0 to 255, so byte -1 prints as ff; a colon goes
                    // before every byte but the first.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no interfaces to read
        }
        return HIDDEN;
    }
}
