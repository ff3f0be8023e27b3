package jc.lib.system.os;

/**
 * Constant names double as case-insensitive patterns for os.name in JcOs.getOS, where "_" matches
 * any character. The first match in declaration order wins, so renaming or reordering constants
 * changes detection.
 */
public enum JcEOperatingSystem {
	
	$INVALID$,
	
	LINUX, // Linux
	
	MAC_OS, // MacOS
	MAC_OS_X, // MacOS X
	
	WINDOWS_95, // Windows 95
	WINDOWS_98, // Windows 98
	WINDOWS_ME, // Windows ME
	WINDOWS_NT, // Windows NT
	WINDOWS_2000, // Windows 2000
	WINDOWS_XP, // Windows XP
	WINDOWS_2003, // Windows 2003
	WINDOWS_CE, // Windows CE
	WINDOWS_VISTA, // Windows Vista
	WINDOWS_7, // Windows 7
	WINDOWS_SERVER_$, // Windows Server ***
	
	OS_2, // OS/2
	SOLARIS, // Solaris
	SUN_OS, // SunOS
	MPE_IX, // MPE/iX
	HP_UX, // HP-UX
	AIX, // AIX
	OS_390, // OS/390
	FREE_BSD, // FreeBSD
	IRIX, // Irix
	DIGITAL_UNIX, // Digital Unix
	NETWARE, // NetWare
	OSF1, // OSF1
	OPEN_VMS; // OpenVMS
	
}
