/*
 * Stand-in for libgnustl_shared.so, the GNU C++ standard library runtime that HallJni and GameJni
 * load before libhoClient and libhoGame. The stand-ins of those are plain C and need no C++
 * runtime, so this library only has to exist and load; it declares nothing.
 */
