/*
 * Declares an empty package-private abstract class with no fields or methods.
 */
package com.amoad.amoadsdk;

abstract class AbstractBase {

}
