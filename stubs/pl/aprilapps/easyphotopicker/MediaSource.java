/*
 * Stand-in for EasyImage (README: stubs): picks an image with the system gallery or takes one with the
 * camera app, and hands back the picked file.
 */
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY, CAMERA_IMAGE
}
