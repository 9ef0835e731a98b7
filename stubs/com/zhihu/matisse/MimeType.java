/*
 * Stand-in for Matisse (README: stubs): the picker hands on to the system image picker and returns the
 * picked picture as Matisse does, its Uri and the path of a copy.
 */
package com.zhihu.matisse;

public enum MimeType {
    JPEG, PNG, GIF, BMP, WEBP
}
