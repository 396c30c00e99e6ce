/*
 * Reads facts that identify the host: whether the OS name contains "linux", the MAC address of the
 * first network card, and the serial number of the first disk, each with a Linux and a Windows
 * variant. The Windows lookups and the lsblk step run external commands through exec, which
 * collects the command's standard output as lines. Each lookup returns null when nothing matches,
 * so callers choose the variant with isLinux and must handle null.
 */
package com.dorvavio;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// 本机信息：操作系统、网卡 MAC 地址、硬盘序列号
public class ComputerInfo {

	public boolean isLinux() {
		// Lower-casing first makes the match case-insensitive, so an OS name of "Linux" counts.
		return System.getProperty("os.name").toLowerCase().contains("linux");
	}

	// 第一块非回环网卡的 MAC 地址，如 02:fc:00:00:00:01
	public String getMACAddressByLinux() throws Exception {
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] hw = ni.getHardwareAddress();
			// getHardwareAddress can give null for interfaces without one, and only six-byte
			// addresses are accepted.
			if (!ni.isLoopback() && hw != null && hw.length == 6) {
				// Formatter prints a negative byte as unsigned, so 0xFC becomes fc rather than a
				// sign-extended value.
				return String.format("%02x:%02x:%02x:%02x:%02x:%02x", hw[0], hw[1], hw[2], hw[3], hw[4], hw[5]);
			}
		}
		return null;
	}

	// ipconfig /all 中第一个物理地址，如 02-FC-00-00-00-01
	public String getMACAddressByWindows() throws Exception {
		for (String line : exec("ipconfig", "/all")) {
			// matches needs the whole line to fit: a colon, then six hyphen-joined hex pairs, then
			// only whitespace. A longer hyphenated value with more groups therefore fails.
			if (line.matches(".*:\\s*([0-9A-Fa-f]{2}-){5}[0-9A-Fa-f]{2}\\s*")) {
				// The address is whatever follows the last colon, trimmed.
				return line.substring(line.lastIndexOf(':') + 1).trim();
			}
		}
		return null;
	}

	// 第一块硬盘的序列号：lsblk 取自 udev，virtio 等硬盘只在 /sys/block 下有
	public String getIdentifierByLinux() throws Exception {
		// With -d, -n and -o SERIAL, lsblk prints one serial per whole disk and no header, and a
		// disk without a serial gives a blank line, which is skipped.
		for (String line : exec("lsblk", "-dno", "SERIAL")) {
			if (!line.isBlank()) {
				return line.trim();
			}
		}
		File[] disks = new File("/sys/block").listFiles();
		// Sorting by path name makes the first disk stable, so sda is tried before sdb.
		Arrays.sort(disks);
		for (File disk : disks) {
			// For each disk, its own serial file is tried before device/serial.
			for (File serial : new File[] { new File(disk, "serial"), new File(disk, "device/serial") }) {
				String text = serial.isFile() ? Files.readString(serial.toPath()).trim() : "";
				if (!text.isEmpty()) {
					return text;
				}
			}
		}
		return null;
	}

	// wmic diskdrive get serialnumber：首行为标题 SerialNumber，其后每块硬盘一行
	public String getIdentifierByWindows() throws Exception {
		List<String> lines = exec("wmic", "diskdrive", "get", "serialnumber");
		// Starting at index 1 skips the SerialNumber header line.
		for (String line : lines.subList(1, lines.size())) {
			if (!line.isBlank()) {
				return line.trim();
			}
		}
		return null;
	}

	private static List<String> exec(String... command) throws IOException {
		List<String> lines = new ArrayList<>();
		// Standard error is discarded, so only standard output is collected.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
			String line;
			while ((line = br.readLine()) != null) {
				lines.add(line);
			}
		}
		return lines;
	}
}
