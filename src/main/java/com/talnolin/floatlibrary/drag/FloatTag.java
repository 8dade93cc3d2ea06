/*
 * Declares an empty marker interface with no methods.
 */
package com.talnolin.floatlibrary.drag;

public interface FloatTag {
}
