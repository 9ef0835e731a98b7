/*
 * Stand-in for FishBun (README: stubs): the album's thumbnail loader; the stand-in's picker shows none.
 */
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
