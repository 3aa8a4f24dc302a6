/*
 * Declares an empty public utility class, with no fields or methods.
 */
package com.mivatia.kaiyizhilu.utils;

public class AdcolumnUtil {
}
