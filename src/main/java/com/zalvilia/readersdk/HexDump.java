/*
 * Formats bytes as uppercase hexadecimal text for logging, two characters per byte.
 */
package com.zalvilia.readersdk;

/**
 * 字节的十六进制显示（日志用）
 */
public class HexDump {
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	/** 每行16个字节，字节之间空格分隔 */
	public static String dumpHexString(byte[] array, int offset, int length) {
		// A newline comes before bytes 0, 16, 32 and so on, so the output starts with a line break
		// and every byte has a trailing space; a length of 0 gives an empty string.
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < length; i++) {
			if (i % 16 == 0) {
				result.append('\n');
			}
			appendHex(result, array[offset + i]);
			result.append(' ');
		}
		return result.toString();
	}

	/** 连续的十六进制串，如 0A1B2C */
	public static String toHexString(byte[] array) {
		StringBuilder result = new StringBuilder();
		for (byte b : array) {
			appendHex(result, b);
		}
		return result.toString();
	}

	private static void appendHex(StringBuilder sb, byte b) {
		// The mask keeps the sign bit out of the index: for byte -1, b >> 4 is -1, and & 0x0F
		// gives 15, so the output is "FF".
		sb.append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
	}
}
