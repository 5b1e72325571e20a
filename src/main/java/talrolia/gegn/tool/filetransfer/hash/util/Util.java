package talrolia.gegn.tool.filetransfer.hash.util;

public final class Util {

	/**
	 * Two lowercase hex digits per byte, in order.
	 */
	public static String byteArrayToHexString(byte[] bytes) {
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(Character.forDigit((b >> 4) & 0xf, 16));
			hex.append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
