/*
 * Declares an empty public final class with no members; it cannot be subclassed.
 */
package com.amoad.amoadsdk;

public final class Placeholder {

}
