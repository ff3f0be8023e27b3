/*
 * Detects the host system by matching os.name against the JcEOperatingSystem constants and maps it
 * to a family. It also lists running processes by parsing the text output of the platform's
 * listing command. The detected system and family are cached once in static fields, which the
 * no-argument checks read.
 */
package jc.lib.system.os;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class JcOs {
	static final JcEOperatingSystem		OS		= getOS();
	/**
	 * Must stay after OS, because static fields initialise in textual order; getOSGroup() reads
	 * OS, which would otherwise still be null and make the switch throw.
	 */
	static final JcEOperatingSystemGroup	OSGroup	= getOSGroup();
	
	public static JcEOperatingSystem getOS() {
		final String osName = System.getProperty("os.name");
		JcEOperatingSystem tmpOS = JcEOperatingSystem.$INVALID$;
		for (final JcEOperatingSystem os : JcEOperatingSystem.values()) {
			// enum name as pattern: "_$" becomes a wildcard, "_" matches any char
			final String enumPattern = os.toString().replace("_$", "*").replace("_", ".");
			// MAC_OS_X becomes "MAC.OS.X", which matches "Mac OS X" as a whole, ignoring case,
			// while "Windows 10" matches nothing and leaves $INVALID$. The first match in
			// declaration order wins.
			final Pattern p = Pattern.compile(enumPattern, Pattern.CASE_INSENSITIVE);
			final boolean matches = p.matcher(osName).matches();
			if (matches) {
				tmpOS = os;
				break;
			}
		}
		return tmpOS;
	}
	
	public static JcEOperatingSystemGroup getOSGroup(final JcEOperatingSystem pOS) {
		if (isWindows(pOS)) return JcEOperatingSystemGroup.WINDOWS;
		// Only LINUX, SOLARIS, FREE_BSD and DIGITAL_UNIX count as Unix, so AIX or SUN_OS yield
		// $INVALID$.
		if (isUnix(pOS)) return JcEOperatingSystemGroup.UNIX;
		if (isMacOs(pOS)) return JcEOperatingSystemGroup.MAC_OS;
		return JcEOperatingSystemGroup.$INVALID$;
		
	}
	
	public static JcEOperatingSystemGroup getOSGroup() { return getOSGroup(OS); }
	
	public static boolean isWindows(final JcEOperatingSystem pOS) {
		switch (pOS) {
		case WINDOWS_95:
		case WINDOWS_98:
		case WINDOWS_ME:
		case WINDOWS_NT:
		case WINDOWS_2000:
		case WINDOWS_XP:
		case WINDOWS_2003:
		case WINDOWS_CE:
		case WINDOWS_VISTA:
		case WINDOWS_7:
		case WINDOWS_SERVER_$:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isWindows() { return isWindows(OS); }
	
	public static boolean isUnix(final JcEOperatingSystem pOS) {
		switch (pOS) {
		case LINUX:
		case SOLARIS:
		case FREE_BSD:
		case DIGITAL_UNIX:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isUnix() { return isUnix(OS); }
	
	public static boolean isMacOs(final JcEOperatingSystem pOS) {
		switch (pOS) {
		case MAC_OS:
		case MAC_OS_X:
			return true;
		default:
			return false;
		}
	}
	
	public static boolean isMacOs() { return isMacOs(OS); }
	
	public static List<JcProcess> listRunningProcesses() {
		if (isWindows()) {
			return listRunningProcesses_windows();
		} else if (isUnix()) {
			return listRunningProcesses_unix();
		}
		// Reached for macOS and any system outside the Windows and Unix families, so callers must
		// handle null.
		return null;
	}
	
	private static List<JcProcess> listRunningProcesses_windows() {
		final List<JcProcess> processes = new LinkedList<>();
		
		try {
			final Process p = Runtime.getRuntime().exec("tasklist.exe /fo csv /nh");
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				if (!line.trim().equals("")) {
					// strip the quotes around the CSV fields
					line = line.replace('"', '*').replace("*", "");
					
					// A row such as "java.exe","1234","Console" now reads java.exe,1234,Console,
					// so field 0, the image name, serves as both name and command, and field 1 is
					// the PID. Any '*' in the row is also removed.
					final String[] sa = line.split(",");
					
					final JcProcess jcp = new JcProcess(Integer.parseInt(sa[1]), sa[0], sa[0]);
					
					processes.add(jcp);
				}
			}
			input.close();
			return processes;
		} catch (final Exception err) {
			// On any failure, a non-numeric PID included, the rows parsed so far are returned.
			err.printStackTrace();
		}
		return processes;
		
	}
	
	private static List<JcProcess> listRunningProcesses_unix() {
		final List<JcProcess> processes = new LinkedList<>();
		
		try {
			final Process p = Runtime.getRuntime().exec("ps -eo pid,comm,command");
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String line = input.readLine(); // header
			while ((line = input.readLine()) != null) {
				if (!line.trim().equals("")) {
					// The first output line, the header, was skipped. Splitting on runs of spaces
					// with limit 3 keeps spaces inside the command: "42 bash /bin/bash -l" gives
					// 42, bash and "/bin/bash -l".
					final String[] sa = line.trim().split(" +", 3);
					final JcProcess jcp = new JcProcess(Integer.parseInt(sa[0]), sa[1], sa[2]);
					
					processes.add(jcp);
				}
			}
			input.close();
			return processes;
		} catch (final Exception err) {
			err.printStackTrace();
		}
		return processes;
		
	}
	
}
