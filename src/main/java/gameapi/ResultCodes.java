/*
 * A public final class with no fields or methods of its own.
 */
package gameapi;

public final class ResultCodes {
}
