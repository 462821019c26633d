package com.fenlalia.vos;

/**
 * An image attached to a return request. The return form sends its list with the request; no
 * screen fills it with a value yet.
 */
public class ImageVO {
}
