/*
 * Unchecked exception with no message, cause or fields of its own.
 */
package top.lorrotro.android.exception;

public class UnauthorizedException extends RuntimeException
{
}
